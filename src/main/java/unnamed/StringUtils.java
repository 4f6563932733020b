/*
 * Text helpers for building request data: replacing substrings and percent-encoding form values
 * byte by byte.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import multime.MultiME;

/** Text helpers. */
public class StringUtils {

	/** Replaces every occurrence of from in text with to. */
	public static String replace(String text, String from, String to) {
		StringBuffer result = new StringBuffer();
		int start = 0;
		int found;
		while ((found = text.indexOf(from, start)) >= 0) {
			result.append(text.substring(start, found)).append(to);
			// The search resumes after the whole match, so text inserted by to is never searched
			// again; "aaa" with "aa" becomes one replacement followed by "a".
			start = found + from.length();
		}
		return result.append(text.substring(start)).toString();
	}

	/** text percent-encoded as UTF-8 for a form value: all but letters, digits and "-_.~" */
	public static String encode(String text) {
		StringBuffer result = new StringBuffer();
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform's default charset if UTF-8 cannot be named.
			bytes = text.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			// Bytes are signed, so masking gives 0 to 255 and b >> 4 indexes the hex digits; é in
			// UTF-8 is C3 A9 and becomes "%C3%A9".
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0)
				result.append((char) b);
			else
				result.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
		}
		return result.toString();
	}

	static {
		MultiME.classLoaded("StringUtils");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("StringUtils");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
