package com.evsanor.iframework.network;

import android.os.Handler;
import android.os.Message;

import g.a.e.j;
import g.a.e.k;
import g.a.e.l;

import java.io.IOException;

public class NewsTask implements Runnable {

    private Handler handler;
    private Section type = null;

    private String filter = "";


    public NewsTask(Section type, Handler handler) {
        this.type = type;
        this.handler = handler;
    }

    public NewsTask(Section type, Handler handler, String filter) {
        this.type = type;
        this.handler = handler;
        this.filter = filter;
    }

    private j request(String method) {
        j result = null;

        try {

            j request;

            request = new j("http://tempuri.org/", method);

            // SOAP 1.1 envelope
            l envelope =
                    new l(110);

            envelope.a(request);

            envelope.m = true;

            if (filter != null && !filter.equalsIgnoreCase("")) {
                envelope.b = filter;
            }

            g.a.f.b_2 ht =
                    new g.a.f.b_2("http://mobile.city.example:986/service.asmx");

            try {
                ht.a("http://tempuri.org/" + method, envelope);
            } catch (IOException e) {
                e.getMessage();
                e.printStackTrace();
            } catch (g.c.a.b_2 e) {
                e.printStackTrace();
            }

            String finalResult = envelope.a.toString();
            System.out.println("str = " + finalResult);

            Object response = null;

            if (envelope.a() instanceof j) {
                response = envelope.a();
                result = (j) response;
            } else if (envelope.a() instanceof k) {
                response = envelope.a();

                if (finalResult.contains("true")) {
                    notifyTrue();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }

        return result;
    }

    private Object parse(j response) {

        if (type == Section.HABERLER) {
            return ResponseParser.parseNews(response);
        } else if (type == Section.BULLETIN) {
            return ResponseParser.parseBulletins(response, type);
        } else if ((type == Section.AKSARAY_TARIHI || type == Section.BITKI_ORTUSU
                || type == Section.COGRAFI || type == Section.EKONOMI || type == Section.FOTO_GALERI || type == Section.METOROLOJI || type == Section.KENTSEL_YAPI || type == Section.NUFUS)) {
            return ResponseParser.parseInfo(response, type);
        } else if (type == Section.BASKAN_HAKKINDA || type == Section.BASKANIN_MESAJI) {
            return ResponseParser.parseInfo(response, type);
        } else if (type == Section.HIZMET_RUHSAT || type == Section.HIZMET_SEHIR || type == Section.HIZMET_SOSYAL
                || type == Section.HIZMET_SU || type == Section.HIZMET_REHBERI) {
            return ResponseParser.parseBulletins(response, type);
        } else if (type == Section.REHBER) {
            return ResponseParser.parseContacts(response, type);
        } else if (type == Section.FOTO_GALERI_MANZARA || type == Section.FOTO_GALERI_ESKIAKSARAY) {
            return ResponseParser.parseGallery(response, type);
        }


        return null;
    }

    private void notifyTrue() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = true;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        try {
            j response = request(type.methodName);

            if (response != null) {
                Object result = parse(response);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
