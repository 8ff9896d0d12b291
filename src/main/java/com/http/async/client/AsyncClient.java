package com.http.async.client;

/**
 * The asynchronous client com.web.form.a_2 under the name that the TWM channel uses.
 */
public class AsyncClient extends com.web.form.a_2 {
}
