package unnamed;

import multime.MultiME;

/** Check box of a form (ViewSlot kind 3), sent as "on" when checked. */
public class Checkbox {

	public String name;
	/**
	 * An unchecked box is left out of the request data.
	 */
	public boolean checked;

	static {
		MultiME.classLoaded("Checkbox");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Checkbox");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
