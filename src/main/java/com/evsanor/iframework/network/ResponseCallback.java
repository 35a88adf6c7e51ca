/*
 * Receives the outcome of an HttpClient post: the body text on success, or an IOException
 * otherwise.
 */
package com.evsanor.iframework.network;

import java.io.IOException;

public interface ResponseCallback {
    void onSuccess(String response);
    void onFailure(IOException exception);
}
