/*
 * Turns ksoap2 SoapObject replies into the app's entity objects, with one static method per kind
 * of content. Each parser expects the reply's property 1 to be a SoapObject whose property 0 holds
 * one child SoapObject per record, and it walks those children in order. Fields are read by name
 * through readString, which yields an empty string when a read fails, so missing data shows up as
 * empty text. A reply of another shape makes the casts throw out of the parser to its caller.
 */
package com.evsanor.iframework.network;

import app.data.model.entity.BulletinItem;
import app.data.model.entity.BulletinList;
import app.data.model.entity.Contact;
import app.data.model.entity.ContactList;
import app.data.model.entity.Gallery;
import app.data.model.entity.InfoPage;
import app.data.model.entity.NewsItem;
import app.data.model.entity.NewsList;
import app.data.model.entity.Photo;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class ResponseParser {

    /**
     * Builds a NewsList with one NewsItem per child, in wire order, taking title from baslik,
     * content from icerik, image path from resim and id from icerikID. A null child still adds an
     * empty NewsItem, so three children always give three items.
     */
    public static Object parseNews(SoapObject response) {

        String id;

        NewsList result = new NewsList();
        ArrayList<NewsItem> news = new ArrayList<>();

        SoapObject requestType = (SoapObject) response.getProperty(1);
        SoapObject wrapper = (SoapObject) requestType.getProperty(0);

        for (int i = 0; i < wrapper.getPropertyCount(); i++) {

            SoapObject item = (SoapObject) wrapper.getProperty(i);

            NewsItem data = new NewsItem();

            if (item != null) {

                data.title = readString("baslik", item);

                readString("galeri", item);

                data.content = readString("icerik", item);

                if (item.hasProperty("kisaca")) {
                    readString("kisaca", item);

                }

                data.imagePath = readString("resim", item);

                id = readString("icerikID", item);
                data.contentId = id;

            }

            news.add(data);

        }
        result.items = news;
        return result;
    }

    /**
     * Returns a single InfoPage built from the last child, because each pass replaces data; with
     * children A and B, the result holds B's title and content. An empty wrapper returns null.
     */
    public static Object parseInfo(SoapObject response, Section section) {
        SoapObject requestType = (SoapObject) response.getProperty(1);
        SoapObject wrapper = (SoapObject) requestType.getProperty(0);

        InfoPage data = null;

        for (int i = 0; i < wrapper.getPropertyCount(); i++) {

            SoapObject item = (SoapObject) wrapper.getProperty(i);

            data = new InfoPage();
            data.title = readString("baslik", item);

            String content = readString("icerik", item);

            data.content = content;

            if (item.hasProperty("menuId")) {
                readString("menuId", item);
            }

            data.section = section;
        }
        return data;
    }

    /**
     * Returns the string form of the named property, or the empty string when the value is null or
     * the read throws, for example on a null item.
     */
    static private String readString(String s, SoapObject response) {
        String str = "";
        try {
            if (response.getProperty(s) != null) {
                if (response != null) {
                    str = response.getProperty(s).toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Works like parseNews but builds BulletinItem entries with title, content and id. It stamps
     * every entry with the given section, including entries for null children, so one parser can
     * serve several sections.
     */
    public static Object parseBulletins(SoapObject response, Section section) {
        String id;

        BulletinList result = new BulletinList();

        ArrayList<BulletinItem> duyuru = new ArrayList<>();

        SoapObject requestType = (SoapObject) response.getProperty(1);
        SoapObject wrapper = (SoapObject) requestType.getProperty(0);

        for (int i = 0; i < wrapper.getPropertyCount(); i++) {

            SoapObject item = (SoapObject) wrapper.getProperty(i);

            BulletinItem data = new BulletinItem();

            if (item != null) {

                data.title = readString("baslik", item);

                readString("galeri", item);

                data.content = readString("icerik", item);

                if (item.hasProperty("kisaca")) {
                    readString("kisaca", item);
                }

                readString("resim", item);

                id = readString("icerikID", item);
                data.id = id;

            }

            data.section = section;
            duyuru.add(data);

        }
        result.items = duyuru;
        return result;
    }

    /**
     * Collects only each child's resimUrl into a Photo, in order, and tags the whole Gallery with
     * the section rather than tagging each photo.
     */
    public static Object parseGallery(SoapObject response, Section section) {
        Gallery result = new Gallery();
        ArrayList<Photo> resim = new ArrayList<>();

        SoapObject requestType = (SoapObject) response.getProperty(1);
        SoapObject wrapper = (SoapObject) requestType.getProperty(0);


        for (int i = 0; i < wrapper.getPropertyCount(); i++) {

            SoapObject item = (SoapObject) wrapper.getProperty(i);

            Photo data = new Photo();

            data.imagePath = readString("resimUrl", item);
            resim.add(data);
        }

        result.category = section;
        result.items = resim;
        return result;
    }

    /**
     * Builds one Contact per child, with phone taken from tel and title from title; an empty
     * wrapper gives a ContactList holding an empty list, not null.
     */
    public static Object parseContacts(SoapObject response, Section section) {
        ContactList result = new ContactList();

        ArrayList<Contact> numaralar = new ArrayList<>();

        SoapObject requestType = (SoapObject) response.getProperty(1);
        SoapObject wrapper = (SoapObject) requestType.getProperty(0);

        for (int i = 0; i < wrapper.getPropertyCount(); i++) {

            SoapObject item = (SoapObject) wrapper.getProperty(i);

            Contact data = new Contact();

            readString("isim", item);
            data.phone = readString("tel", item);
            data.title = readString("title", item);

            numaralar.add(data);
        }

        result.contacts = numaralar;
        return result;
    }

}
