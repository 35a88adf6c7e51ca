package com.evsanor.iframework.util;

public class CdataUtils {

	
	public static String stripCdata(String content) {
		String content2 = content;
		
		content2 = content2.trim();
		
		// Input without the CDATA prefix comes back trimmed but otherwise unchanged.
		if (content2.startsWith("<![CDATA[")) {
			content2 = content2.substring("<![CDATA[".length());
			int i = content2.indexOf("]]&gt;");
			if (-1 == i) {
				i = content2.indexOf("]]>");
			}
			if (-1 == i) {
				return content2;
			}
			content2 = content2.substring(0, i);
		}
		return content2;
	}
}
