package unnamed;

import multime.MultiME;

/** Name and value sent with every request. */
public class Parameter {

	public String name;
	/**
	 * An empty value leaves the pair out of the request data.
	 */
	public String value;

	static {
		MultiME.classLoaded("Parameter");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Parameter");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
