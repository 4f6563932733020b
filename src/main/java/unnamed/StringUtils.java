package unnamed;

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
			start = found + from.length();
		}
		return result.append(text.substring(start)).toString();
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
