package unnamed;

import multime.MultiME;

/** Hidden field of a form (ViewSlot kind 2). */
public class Border {

	/**
	 * Nothing here is static, so the cleaning routine has nothing to clear.
	 */
	public String name;
	public String value;

	static {
		MultiME.classLoaded("Border");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Border");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
