/*
 * Builds the SOAP request bodies for the property value lookup and the complaint status lookup by
 * handing the operation name and its parameter name and value pairs to the shared envelope
 * builder.
 */
package data.remote.soap.request;

import soap.envelope.ComplaintEnvelopes;

/** Envelopes of the property value and complaint tracking operations. */
public class SoapRequests {

	public static String rayicValues(String neighborhoodCode, String year) {
		return ComplaintEnvelopes.operationEnvelope("GetRayicDegerler", "mahalleKodu", neighborhoodCode, "yil", year);
	}

	public static String complaintStatus(String trackingNo) {
		return ComplaintEnvelopes.operationEnvelope("GetSikayetDurumu", "takipNo", trackingNo);
	}
}
