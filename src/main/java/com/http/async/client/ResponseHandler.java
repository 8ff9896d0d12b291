package com.http.async.client;

import com.net.http.async.FormCallback;

/**
 * The handler of an {@link AsyncClient} request.
 */
public class ResponseHandler extends FormCallback {
}
