/*
 * Posts a prebuilt SOAP XML body to a URL synchronously, on whatever thread runs it, and reports
 * the outcome to an Android Handler. run calls send, which blocks until the reply arrives and
 * returns its body text, and then posts that text as message what 1. Any exception is posted as
 * what 2 with its message as obj. Unlike HttpClient, nothing here is asynchronous, so the caller
 * picks the thread.
 */
package com.evsanor.iframework.network;

import android.os.Handler;
import android.os.Message;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class SoapTask implements Runnable {

    /**
     * Content type of the request body; send also sets the same value as an explicit header.
     */
    public static final MediaType soapMediaType = MediaType.parse("application/soap+xml");

    private Handler handler;

    private String url = "";
    private String body;


    public SoapTask(String url, String method, String nameSpace, String body, Handler handler) {
        this.url = url;
        this.handler = handler;
        this.body = body;
    }

    /**
     * @param url    The web service address.
     */
    public SoapTask(String url, String method, String nameSpace, String prefix, String body, Handler handler) {
        this.url = url;
        this.handler = handler;
        this.body = body;
    }


    /**
     * Blocks on execute until the server replies. A 2xx reply returns its body text, an empty 2xx
     * body returns an empty string, and any other status throws an IOException carrying the
     * response's string form. The response is closed in every case once it has been obtained.
     */
    private String send(String body) throws IOException {

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(soapMediaType, body);
        Response response;


        Request.Builder builder =
                new Request.Builder();

        builder.url(this.url);
        builder.post(requestBody);
        builder.header("Content-Type", "application/soap+xml");

        Request request = builder.build();

        response = client.newCall(request).execute();
        try {
            if (response.isSuccessful()) {
                String r = response.body().string();

                if (!r.equals("")) {
                    return r;
                }

            } else {
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            // The error is printed and then rethrown so that run can report its message.
            e.printStackTrace();
            throw e;
        } finally {
            response.close();
        }
        return "";
    }

    /**
     * what 2 carries the exception message, which may be null.
     */
    private void sendError(String errorMessage) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = errorMessage;
        handler.sendMessage(msg);
    }

    private void sendResult(String response) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = response;
        handler.sendMessage(msg);
    }


    @Override
    public void run() {
        try {

            String r = send(body);

            // send never returns null, so an empty successful reply is still posted as what 1 with
            // an empty string.
            if (r != null) {
                sendResult(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e.getMessage());
        }
    }


}
