package unnamed;

import multime.MultiME;

/** Result of the last server check. */
public class Status {

	/** 0 nothing yet, 1 the reply holds expected, 2 it does not, 3 an I/O error (see ErrorState) */
	public static int state = 0;
	/** Text looked for in the reply (Expected-Text) */
	public static String expected;

	static {
		MultiME.classLoaded("Status");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Status");
		// Only state resets here; expected comes again from Expected-Text.
		state = 0;
	}

	public static void staticSuperCleaningRoutine() {
		state = 0;
		expected = null;
	}
}
