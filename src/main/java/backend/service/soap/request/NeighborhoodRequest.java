package backend.service.soap.request;

import soap.envelope.ComplaintEnvelopes;

/** Envelope of GetMahalleler, the neighbourhood list. */
public class NeighborhoodRequest {

	public static String build() {
		return ComplaintEnvelopes.operationEnvelope("GetMahalleler");
	}
}
