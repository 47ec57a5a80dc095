// Stand-in for HP IFC com.hp.ifc.util.AppUtilities: small string, compare and file helpers.
package com.hp.ifc.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class AppUtilities {

	// replaces every occurrence of what by with; caseSensitive false matches ignoring case
	public static String replace(String s, String what, String with, boolean caseSensitive) {
		if (s == null || what == null || what.length() == 0)
			return s;
		String hay = caseSensitive ? s : s.toLowerCase();
		String needle = caseSensitive ? what : what.toLowerCase();
		StringBuffer b = new StringBuffer();
		int from = 0;
		int i;
		while ((i = hay.indexOf(needle, from)) >= 0) {
			b.append(s.substring(from, i)).append(with);
			from = i + what.length();
		}
		b.append(s.substring(from));
		return b.toString();
	}

	public static boolean equals(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		return a.equals(b);
	}

	// null sorts first
	public static int compareTo(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number) {
			double d = ((Number)a).doubleValue() - ((Number)b).doubleValue();
			return d < 0 ? -1 : (d > 0 ? 1 : 0);
		}
		if (a instanceof Comparable)
			return ((Comparable)a).compareTo(b);
		return a.toString().compareTo(b.toString());
	}

	// "&File" -> "File", "&&" -> "&"
	public static String toCaptionWithoutAmpersand(String s) {
		if (s == null)
			return null;
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') {
				if (i + 1 < s.length() && s.charAt(i + 1) == '&') {
					b.append('&');
					i++;
				}
				continue;
			}
			b.append(c);
		}
		return b.toString();
	}

	public static String getStackTrace(Throwable t) {
		StringWriter w = new StringWriter();
		t.printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	public static void writeToFile(String fileName, StringBuffer content) throws IOException {
		Writer w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
		try {
			w.write(content.toString());
		} finally {
			w.close();
		}
	}
}
