/*
 * Builds SOAP 1.2 request envelopes as plain strings for four calls: sending a complaint, sending
 * a complaint with an attached file, asking for a document's security code, and a generic single
 * operation. Each builder wraps its values in fixed element tags and passes every value through
 * escapeXml, so characters such as < or & inside user text cannot break the XML structure. The
 * three named builders log the finished envelope at debug level before returning it. The methods
 * share no state and can be called in any order.
 */
package soap.envelope;

import android.util.Log;

import soap.model.FileAttachment;
import soap.model.ComplaintData;

import com.evsanor.iframework.IApplication;

/**
 * Şikayet işlemleri ile ilgili zarf sınıfı
 */
public class ComplaintEnvelopes {

	/**
	 * Sikayet Gonderme servisinin envelope'u
	 */
	public static String insertComplaintEnvelope(ComplaintData complaint) {
		// The envelope is built by plain string concatenation, so the order of the appends below
		// is exactly the order of the elements in the output.
		String content = "";

		content += "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">";
		content += ((IApplication) IApplication.getAppContext()).serverUrl;
		// A null field is not left out: escapeXml turns it into the text "null", so every element
		// is always present in the body.
		content += "<soap:Body>" + "<tem:InsertSikayet>" + "<tem:item>"
				+ "<tem:No>" + escapeXml(complaint.no) + "</tem:No>"
				+ "<tem:Adi>" + escapeXml(complaint.firstName) + "</tem:Adi>"
				+ "<tem:Soyadi>" + escapeXml(complaint.lastName) + "</tem:Soyadi>"
				+ "<tem:Telefon>" + escapeXml(complaint.phone) + "</tem:Telefon>"
				+ "<tem:Email>" + escapeXml(complaint.email) + "</tem:Email>"
				+ "<tem:GeriDonusSekli>" + escapeXml(complaint.feedbackMethod) + "</tem:GeriDonusSekli>"
				+ "<tem:BilgilendirmeSekli>" + escapeXml(complaint.notificationMethod) + "</tem:BilgilendirmeSekli>"
				+ "<tem:GeriDonusElektronik>" + escapeXml(complaint.electronicFeedback) + "</tem:GeriDonusElektronik>"
				+ "<tem:PersonelNo>" + escapeXml(complaint.staffNo) + "</tem:PersonelNo>"
				+ "<tem:KonuBaslik>" + escapeXml(complaint.subject) + "</tem:KonuBaslik>"
				+ "<tem:Dusunceler>" + escapeXml(complaint.opinions) + "</tem:Dusunceler>"
				+ "<tem:CevapBekleniyor>" + escapeXml(complaint.awaitingReply) + "</tem:CevapBekleniyor>"
				+ "<tem:Turu>" + escapeXml(complaint.type) + "</tem:Turu>"
				+ "<tem:BelgeTuruNo>" + escapeXml(complaint.documentTypeNo) + "</tem:BelgeTuruNo>"
				+ "<tem:EkVar>" + escapeXml(complaint.hasAttachment) + "</tem:EkVar>"
				+ "<tem:TCKimlikNo>" + escapeXml(complaint.identityNo) + "</tem:TCKimlikNo>"
				+ "</tem:item>" + "</tem:InsertSikayet>" + "</soap:Body>"
				+ "</soap:Envelope>";

		// This uses the same log tag as the file-attachment builder, so in the log the two are
		// told apart only by the InsertSikayet or InsertSikayetDoc element.
		Log.d("GetMessageEnvelope", content);
		return content;
	}

	/**
	 * Sikayet Gonderme servisinin envelope'u
	 */
	public static String insertComplaintDocEnvelope(ComplaintData complaint, FileAttachment attachedFile) {
		// This builds the same kind of request as insertComplaintEnvelope but under
		// InsertSikayetDoc. It adds registry, fax, address, parcel, security code and note fields,
		// plus the file name and file bytes of the attachment.
		String content = "";

		content += "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">";
		content += ((IApplication) IApplication.getAppContext()).serverUrl;
		// GeriDonusYazili is always sent as the literal false, whatever the complaint holds.
		// file_name and file_bytes are siblings of item inside InsertSikayetDoc, not children of
		// item.
		content += "<soap:Body>" + "<tem:InsertSikayetDoc>"
				+ "\t<tem:item>" +
				"<tem:No>" + escapeXml(complaint.no) + "</tem:No>" +
				"<tem:SicilNo>" + escapeXml(complaint.registryNo) + "</tem:SicilNo>" +
				"<tem:Adi>" + escapeXml(complaint.firstName) + "</tem:Adi>" +
				"<tem:Soyadi>" + escapeXml(complaint.lastName) + "</tem:Soyadi>" +
				"<tem:Telefon>" + escapeXml(complaint.phone) + "</tem:Telefon>" +
				"<tem:Faks>" + escapeXml(complaint.fax) + "</tem:Faks>" +
				"<tem:Email>" + escapeXml(complaint.email) + "</tem:Email>" +
				"<tem:GeriDonusSekli>" + escapeXml(complaint.feedbackMethod) + "</tem:GeriDonusSekli>" +
				"<tem:BilgilendirmeSekli>" + escapeXml(complaint.notificationMethod) + "</tem:BilgilendirmeSekli>" +
				"<tem:GeriDonusElektronik>" + escapeXml(complaint.electronicFeedback) + "</tem:GeriDonusElektronik>" +
				"<tem:GeriDonusYazili>false</tem:GeriDonusYazili>" +
				"<tem:IlceNo>" + escapeXml(complaint.districtNo) + "</tem:IlceNo>" +
				"<tem:MahalleNo>" + escapeXml(complaint.neighborhoodNo) + "</tem:MahalleNo>" +
				"<tem:SokakNo>" + escapeXml(complaint.streetNo) + "</tem:SokakNo>" +
				"<tem:AbsPaftaNo>" + escapeXml(complaint.absSheetNo) + "</tem:AbsPaftaNo>" +
				"<tem:AbsAdaNo>" + escapeXml(complaint.absBlockNo) + "</tem:AbsAdaNo>" +
				"<tem:AbsParselNo>" + escapeXml(complaint.absParcelNo) + "</tem:AbsParselNo>" +
				"<tem:SokakAdi>" + escapeXml(complaint.streetName) + "</tem:SokakAdi>" +
				"<tem:Pafta>" + escapeXml(complaint.sheet) + "</tem:Pafta>" +
				"<tem:Ada>" + escapeXml(complaint.block) + "</tem:Ada>" +
				"<tem:Parsel>" + escapeXml(complaint.parcel) + "</tem:Parsel>" +
				"<tem:Kapi>" + escapeXml(complaint.doorNo) + "</tem:Kapi>" +
				"<tem:Daire>" + escapeXml(complaint.apartmentNo) + "</tem:Daire>" +
				"<tem:PersonelNo>" + escapeXml(complaint.staffNo) + "</tem:PersonelNo>" +
				"<tem:KonuBaslik>" + escapeXml(complaint.subject) + "</tem:KonuBaslik>" +
				"<tem:Dusunceler>" + escapeXml(complaint.opinions) + "</tem:Dusunceler>" +
				"<tem:CevapBekleniyor>" + escapeXml(complaint.awaitingReply) + "</tem:CevapBekleniyor>" +
				"<tem:Turu>" + escapeXml(complaint.type) + "</tem:Turu>" +
				"<tem:BelgeTuruNo>" + escapeXml(complaint.documentTypeNo) + "</tem:BelgeTuruNo>" +
				"<tem:EkVar>" + escapeXml(complaint.hasAttachment) + "</tem:EkVar>" +
				"<tem:UkbsAlici>" + escapeXml(complaint.ukbsRecipient) + "</tem:UkbsAlici>" +
				"<tem:GuvenlikKodu>" + escapeXml(complaint.securityCode) + "</tem:GuvenlikKodu>" +
				"<tem:TCKimlikNo>" + escapeXml(complaint.identityNo) + "</tem:TCKimlikNo>" +
				"<tem:MobilDilekceNot>" + escapeXml(complaint.mobilePetitionNote) + "</tem:MobilDilekceNot>" +
				"<tem:AcikAdres>" + escapeXml(complaint.fullAddress) + "</tem:AcikAdres>" +
				"</tem:item>" + "<tem:file_name>" + escapeXml(attachedFile.fileName) + "</tem:file_name>" + "<tem:file_bytes>" + escapeXml(attachedFile.fileBytes) + "</tem:file_bytes>" +
				"</tem:InsertSikayetDoc>"
				+ "</soap:Body>" + "</soap:Envelope>";

		Log.d("GetMessageEnvelope", content);
		return content;
	}

	/**
	 * Belge guvenlik kodunun envelope'u
	 */
	public static String belgeGuvenlikKoduEnvelope(String belgeNo) {
		String content = "";
		content += "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">";
		content += ((IApplication) IApplication.getAppContext()).serverUrl;
		// Only belgeNo is escaped here. For example "A&B" is sent as "A&amp;B", and a null number
		// is sent as "null".
		content += "<soap:Body><tem:BelgeGuvenlikKodu><tem:belgeNo>" + escapeXml(belgeNo) + "</tem:belgeNo></tem:BelgeGuvenlikKodu></soap:Body>" + "</soap:Envelope>";

		Log.d("GetBelgeGuvenlikKodu", content);
		return content;
	}

	/**
	 * Tek bir işlemin envelope'u; fields sırayla alan adı ve değeridir, her değer kaçışlanır
	 */
	public static String operationEnvelope(String operation, String... fields) {
		// Unlike the other builders, this one neither logs its result nor reads anything from the
		// application object.
		String content = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">";
		// The operation name and the field names are inserted verbatim. Only the field values go
		// through escapeXml, so callers must pass names that are already valid element names.
		content += "<soap:Body><tem:" + operation + ">";
		// Fields are read in name and value pairs. For example, operationEnvelope("GetX", "id",
		// "5", "extra") yields <tem:GetX><tem:id>5</tem:id></tem:GetX>. For the trailing "extra",
		// i is 2 and i + 1 equals the length 3, so the loop stops and an unpaired last name is
		// ignored.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			content += "<tem:" + fields[i] + ">" + escapeXml(fields[i + 1]) + "</tem:" + fields[i] + ">";
		}
		content += "</tem:" + operation + "></soap:Body></soap:Envelope>";
		return content;
	}

	/**
	 * XML özel karakterlerini kaçışlar; null değer "null" olarak yazılır
	 */
	private static String escapeXml(Object value) {
		// String.valueOf accepts any object, so numbers and booleans arrive through their toString
		// text. A null reference becomes the four characters "null" rather than causing an
		// exception.
		String text = String.valueOf(value);
		// The ampersand must be replaced first; otherwise the entities added by the later
		// replacements would be escaped again, e.g. "<" would end up as "&amp;lt;".
		return text.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
