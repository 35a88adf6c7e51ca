package com.evsanor.iframework.network;

import android.os.Handler;
import android.os.Message;

import e.a0;
import e.u;
import e.v;
import e.y;
import e.z;

import java.io.IOException;

public class SoapTask implements Runnable {

    public static final u soapMediaType = u.a("application/soap+xml");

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


    private String send(String body) throws IOException {

        v client = new v();
        z requestBody = z.a(soapMediaType, body);
        a0 response;


        y.a_2 builder =
                new y.a_2();

        builder.b(this.url);
        builder.a(requestBody);
        builder.a("Content-Type", "application/soap+xml");

        y request = builder.a();

        response = client.a(request).j();
        try {
            if (response.q()) {
                String r = response.j().m();

                if (!r.equals("")) {
                    return r;
                }

            } else {
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            response.close();
        }
        return "";
    }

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

            if (r != null) {
                sendResult(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e.getMessage());
        }
    }


}
