package unnamed;

import multime.MultiME;

/** Text field of a form (ViewSlot kind 4). */
public class Layout {

	public String name;
	/**
	 * Sent percent-encoded, so spaces, & and % may appear.
	 */
	public String value;

	static {
		MultiME.classLoaded("Layout");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Layout");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
