package unnamed;

import multime.MultiME;

/** Counts a text in another. */
public class TextSearch {

	/** Non-overlapping occurrences of part in text; 0 for an empty part. */
	public static int count(String text, String part) {
		// Without this, an empty part would match at the same index forever.
		if (part.length() == 0)
			return 0;
		int count = 0;
		int found = text.indexOf(part);
		while (found >= 0) {
			count++;
			// Going on past the match keeps counts non-overlapping: "aa" in "aaa" counts 1.
			found = text.indexOf(part, found + part.length());
		}
		return count;
	}

	static {
		MultiME.classLoaded("TextSearch");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("TextSearch");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
