/*
 * Trims the text and, when it opens with a CDATA marker, returns what lies before the first
 * escaped or plain closing marker, e.g. "<![CDATA[abc]]>" gives "abc".
 */
package com.evsanor.iframework.util;

public class CdataUtils {

	
	public static String stripCdata(String content) {
		content = content.trim();
		
		if (content.startsWith("<![CDATA[")) {
			content = content.substring("<![CDATA[".length());
			int i = content.indexOf("]]&gt;");
			if (-1 == i) {
				i = content.indexOf("]]>");
			}
			if (-1 == i) {
				return content;
			}
			content = content.substring(0, i);
		}
		return content;
	}
}
