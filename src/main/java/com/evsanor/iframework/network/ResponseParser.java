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

import g.a.e.j;

import java.util.ArrayList;

public class ResponseParser {

    public static Object parseNews(j response) {

        String id;

        NewsList result = new NewsList();
        ArrayList<NewsItem> news = new ArrayList<>();

        j requestType = (j) response.a(1);
        j wrapper = (j) requestType.a(0);

        for (int i = 0; i < wrapper.b(); i++) {

            j item = (j) wrapper.a(i);

            NewsItem data = new NewsItem();

            if (item != null) {

                data.title = readString("baslik", item);

                readString("galeri", item);

                data.content = readString("icerik", item);

                if (item.d("kisaca")) {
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

    public static Object parseInfo(j response, Section section) {
        j requestType = (j) response.a(1);
        j wrapper = (j) requestType.a(0);

        InfoPage data = null;

        for (int i = 0; i < wrapper.b(); i++) {

            j item = (j) wrapper.a(i);

            data = new InfoPage();
            data.title = readString("baslik", item);

            String content = readString("icerik", item);

            data.content = content;

            if (item.d("menuId")) {
                readString("menuId", item);
            }

            data.section = section;
        }
        return data;
    }

    static private String readString(String s, j response) {
        String str = "";
        try {
            if (response.c(s) != null) {
                if (response != null) {
                    str = response.c(s).toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    public static Object parseBulletins(j response, Section section) {
        String id;

        BulletinList result = new BulletinList();

        ArrayList<BulletinItem> duyuru = new ArrayList<>();

        j requestType = (j) response.a(1);
        j wrapper = (j) requestType.a(0);

        for (int i = 0; i < wrapper.b(); i++) {

            j item = (j) wrapper.a(i);

            BulletinItem data = new BulletinItem();

            if (item != null) {

                data.title = readString("baslik", item);

                readString("galeri", item);

                data.content = readString("icerik", item);

                if (item.d("kisaca")) {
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

    public static Object parseGallery(j response, Section section) {
        Gallery result = new Gallery();
        ArrayList<Photo> resim = new ArrayList<>();

        j requestType = (j) response.a(1);
        j wrapper = (j) requestType.a(0);


        for (int i = 0; i < wrapper.b(); i++) {

            j item = (j) wrapper.a(i);

            Photo data = new Photo();

            data.imagePath = readString("resimUrl", item);
            resim.add(data);
        }

        result.category = section;
        result.items = resim;
        return result;
    }

    public static Object parseContacts(j response, Section section) {
        ContactList result = new ContactList();

        ArrayList<Contact> numaralar = new ArrayList<>();

        j requestType = (j) response.a(1);
        j wrapper = (j) requestType.a(0);

        for (int i = 0; i < wrapper.b(); i++) {

            j item = (j) wrapper.a(i);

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
