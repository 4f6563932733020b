package unnamed;

import java.util.Vector;

import multime.MultiME;

/** Form fields that HttpRequest reads by index. */
public class Registry {

	/** ViewSlots holding the form fields */
	public static Vector fields = new Vector();

	static {
		MultiME.classLoaded("Registry");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Registry");
		// A new Vector drops fields left over from an earlier run.
		fields = new Vector();
	}

	public static void staticSuperCleaningRoutine() {
		fields = null;
	}
}
