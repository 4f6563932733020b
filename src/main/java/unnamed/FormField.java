package unnamed;

import java.util.Vector;

import multime.MultiME;

/** Choice field of a form (ViewSlot kind 6): its selected Option gives the value. */
public class FormField {

	public String name;
	/** Options of the choice */
	public Vector options = new Vector();
	/**
	 * Index into options of the value sent: 1 sends "m" for options "s", "m".
	 */
	public int selectedIndex;

	static {
		MultiME.classLoaded("FormField");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("FormField");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
