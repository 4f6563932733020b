/*
 * Holds one choice of a FormField, whose value the request sends when that choice is selected.
 */
package unnamed;

import multime.MultiME;

/** One choice of a FormField. */
public class Option {

	public String value;

	static {
		MultiME.classLoaded("Option");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Option");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
