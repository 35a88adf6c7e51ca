package common.app.data.soap;

import soap.envelope.ComplaintEnvelopes;

/** Envelopes of the tax record lookups, by registry number or by ID number. */
public class SoapEnvelope {

	public static String buildBySicilNo(String sicilNo) {
		return ComplaintEnvelopes.operationEnvelope("MuhatapGetBySicilNo", "sicilNo", sicilNo);
	}

	public static String buildByTcKimlikNo(String tcKimlikNo) {
		return ComplaintEnvelopes.operationEnvelope("MuhatapGetByTCKimlikNo", "tcKimlikNo", tcKimlikNo);
	}
}
