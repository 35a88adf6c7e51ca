/*
 * Posts a string body to a URL asynchronously through OkHttp, with a SOAP XML content type, and
 * reports the outcome to a ResponseCallback. The static send method is the public entry and
 * forwards to the private post method, so no instance state is involved. OkHttp delivers the
 * network result on its own callback thread, where post turns it into an onSuccess or onFailure
 * call.
 */
package com.evsanor.iframework.network;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import java.io.IOException;

public class HttpClient {

    /**
     * Content type attached to every request body that post builds.
     */
    public static final MediaType soapMediaType;

    static {
        MediaType.parse("application/json; charset=utf-8");
        soapMediaType = MediaType.parse("application/soap+xml");
    }

    public HttpClient() {

    }

    /**
     * Builds a POST of body to url and enqueues it, so it returns before any network work is done
     * and the callback runs later on an OkHttp thread. Network errors reach onFailure directly
     * from OkHttp, while HTTP responses are checked below.
     */
    private static void post(String url, String body, ResponseCallback callback) {
        Log.e("url", url);
        RequestBody requestBody =
                RequestBody.create(body, soapMediaType);

        Request.Builder builder =
                new Request.Builder();

        builder.post(requestBody);

        builder.url(url);

        ConnectionSpec cs =
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(builder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // A non-2xx status is reported as an IOException whose message
                                    // includes the response's string form, and the body is not
                                    // read.
                                    if (response.isSuccessful()) {
                                        String r = response.body().string();

                                        // An empty body counts as a failure, so onSuccess only
                                        // ever receives non-empty text.
                                        if (!r.equals("")) {
                                            callback.onSuccess(r);
                                        } else {
                                            callback.onFailure(new IOException("Empty response"));
                                        }
                                    } else {
                                        callback.onFailure(new IOException("Unexpected code " + response));
                                    }
                                } catch (IOException ex) {
                                    // Reading the body can fail partway through, and that error
                                    // goes to onFailure in the same way as a network failure.
                                    callback.onFailure(ex);
                                    ex.printStackTrace();
                                } finally {
                                    // Closing in finally releases the response whether the body
                                    // was read, rejected or failed.
                                    response.close();
                                }
                            }
                        }.run();
                    }
                });
    }

    /**
     * Public entry point: callers get results only through callback, never through a return value.
     */
    public static void send(String url, String body, ResponseCallback callback) {
        post(url, body, callback);
    }


}
