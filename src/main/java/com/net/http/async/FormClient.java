package com.net.http.async;

/**
 * The asynchronous client com.web.form.a_2 under the name that PayCenter uses.
 */
public class FormClient extends com.web.form.a_2 {
}
