/*
 * Runs one SOAP 1.1 call to a fixed ASMX service, chooses a parser by section and hands the parsed
 * object to an Android Handler. The section's methodName supplies both the operation name and the
 * SOAPAction suffix under the same namespace. run drives the flow: request performs the call and
 * returns a SoapObject or null, parse maps it to an entity, and the result is posted as message
 * what 1. A primitive reply containing true is posted as what 1 with obj true, and an exception
 * inside request is posted as an empty what 2 message.
 */
package com.evsanor.iframework.network;

import android.os.Handler;
import android.os.Message;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class NewsTask implements Runnable {

    /**
     * Target of the outcome messages: what 1 carries a result or true, and what 2 signals a
     * failure inside request.
     */
    private Handler handler;
    /**
     * Must be non-null before run, because run reads its methodName without a check; a null
     * section ends run with a printed exception and no message.
     */
    private Section type = null;

    /**
     * Optional request body; when it is empty or null, the SoapObject built in request stays the
     * outgoing body.
     */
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

    /**
     * Returns the reply when it is a SoapObject. Otherwise it returns null after posting what 1
     * with true for a primitive whose body text contains true, after posting what 2 for any
     * exception, and after posting nothing for other replies.
     */
    private SoapObject request(String method) {
        SoapObject result = null;

        try {

            SoapObject request;

            request = new SoapObject("http://tempuri.org/", method);

            // SOAP 1.1 envelope
            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(110);

            envelope.setOutputSoapObject(request);

            envelope.dotNet = true;

            if (filter != null && !filter.equalsIgnoreCase("")) {
                // A non-empty filter replaces the SoapObject set just above as the outgoing body.
                envelope.bodyOut = filter;
            }

            HttpTransportSE ht =
                    new HttpTransportSE("http://mobile.city.example:986/service.asmx");

            try {
                ht.call("http://tempuri.org/" + method, envelope);
            } catch (IOException e) {
                e.getMessage();
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            String finalResult = envelope.bodyIn.toString();
            System.out.println("str = " + finalResult);

            Object response = null;

            if (envelope.getResponse() instanceof SoapObject) {
                response = envelope.getResponse();
                result = (SoapObject) response;
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                response = envelope.getResponse();

                // This is a substring test on the whole printed body, so any primitive reply whose
                // text contains true counts as a success flag. Returning null keeps run from
                // posting a second message.
                if (finalResult.contains("true")) {
                    notifyTrue();
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Failure signal with no obj, so the receiver cannot tell which step failed.
            handler.sendEmptyMessage(2);
        }

        return result;
    }

    /**
     * Dispatches on type to the ResponseParser method for that section. Bulletins and the five
     * HIZMET sections share parseBulletins, and the eight info sections and the two president
     * sections share parseInfo. Sections with no branch, such as GET_ODENECEK_BORCLAR or
     * CHIEF_SEND_MAIL, yield null.
     */
    private Object parse(SoapObject response) {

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

    /**
     * Posts what 1 with Boolean true, reusing the success code, so a receiver must check the type
     * of obj to tell this apart from a parsed entity.
     */
    private void notifyTrue() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = true;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        try {
            SoapObject response = request(type.methodName);

            // A null response sends nothing here, because request has already posted true or a
            // failure, or the reply was neither.
            if (response != null) {
                Object result = parse(response);
                Message msg = new Message();
                msg.what = 1;
                // obj may be null when parse has no branch for the section, but what stays 1.
                msg.obj = result;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Exceptions from parse or from a null type are only printed, so the handler receives
            // no message for them.
            e.printStackTrace();
        }
    }


}
