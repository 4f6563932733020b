/*
 * Registers its class load with MultiME and keeps no state of its own.
 */
package unnamed;

import multime.MultiME;

/** Style of a ViewSlot. */
public class Style {

	static {
		MultiME.classLoaded("Style");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Style");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
