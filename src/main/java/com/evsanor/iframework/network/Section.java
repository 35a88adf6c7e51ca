/*
 * Lists the content sections the app can request, each bound to the SOAP operation name that
 * NewsTask sends for it. NewsTask uses that name both as the request element and as the SOAPAction
 * suffix, and ResponseParser stores the constant itself on parsed entities.
 */
package com.evsanor.iframework.network;

public enum Section {
    HABERLER("haberler"), BULLETIN("duyurular"), BASKAN_HAKKINDA("baskanimiz"), BASKANIN_MESAJI("baskaninmesaji"),
    GET_ODENECEK_BORCLAR("GetOdenecekBorclar"), AKSARAY_TARIHI("aksaraytarihi"), COGRAFI("cografiozellikler"),
    METOROLOJI("meteorolojibilgileri"), NUFUS("nufusbilgileri"), EKONOMI("ekonomikdurum"), BITKI_ORTUSU("bitkiortusu"),
    KENTSEL_YAPI("kentselyapi"), FOTO_GALERI("fotografgalerisi"), FOTO_GALERI_MANZARA("aksaraymanzara"), FOTO_GALERI_ESKIAKSARAY("eskiaksaray"), REHBER("telefonrehberi"),
    CHIEF_SEND_MAIL("MailGonder"), HIZMET_SEHIR("sehircilikhizmetleri"), HIZMET_SOSYAL("sosyalhizmetler"), HIZMET_RUHSAT("ruhsatvedenetimhizmetleri"),
    HIZMET_SU("suvekanalizasyonhizmetleri"), HIZMET_REHBERI("hizmetrehberi");

    /**
     * Sent verbatim as the operation name, so its spelling and case must match the service.
     */
    public String methodName;

    Section(String methodName) {
        this.methodName = methodName;
    }
}
