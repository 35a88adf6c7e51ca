/*
 * Parsed result item whose sicilNo, empty by default, builds the page link.
 */
package com.valderix.aksaray.ui.ebelediye.payment.model;

public class Muhatap {
	public String sicilNo = "";
}
