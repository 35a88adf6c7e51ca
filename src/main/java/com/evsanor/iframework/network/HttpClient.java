package com.evsanor.iframework.network;

import android.util.Log;

import e.a0;
import e.d0;
import e.e_2;
import e.f_2;
import e.k;
import e.u;
import e.v;
import e.y;
import e.z;

import java.io.IOException;

public class HttpClient {

    public static final u soapMediaType;

    static {
        u.a("application/json; charset=utf-8");
        soapMediaType = u.a("application/soap+xml");
    }

    public HttpClient() {

    }

    private static void post(String url, String body, ResponseCallback callback) {
        Log.e("url", url);
        z requestBody =
                z.a(body, soapMediaType);

        y.a_2 builder =
                new y.a_2();

        builder.a(requestBody);

        builder.b(url);

        k cs =
                new k.a_2(k.g)
                        .a(d0.TLS_1_2)
                        .a();

        v client = new v();
        client.a(builder.a())
                .a(new f_2() {
                    @Override
                    public void a(e_2 call, IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void a(e_2 call, a0 response) {

                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    if (response.q()) {
                                        String r = response.j().m();

                                        if (!r.equals("")) {
                                            callback.onSuccess(r);
                                        } else {
                                            callback.onFailure(new IOException("Empty response"));
                                        }
                                    } else {
                                        callback.onFailure(new IOException("Unexpected code " + response));
                                    }
                                } catch (IOException ex) {
                                    callback.onFailure(ex);
                                    ex.printStackTrace();
                                } finally {
                                    response.close();
                                }
                            }
                        }.run();
                    }
                });
    }

    public static void send(String url, String body, ResponseCallback callback) {
        post(url, body, callback);
    }


}
