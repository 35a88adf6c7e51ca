package backend.service.soap.request;

import soap.envelope.ComplaintEnvelopes;

/** Envelope of GetNobetciEczaneler, the pharmacies on duty on a date (yyyy-MM-dd). */
public class DutyPharmacyRequest {

	public static String build(String date) {
		return ComplaintEnvelopes.operationEnvelope("GetNobetciEczaneler", "tarih", date);
	}
}
