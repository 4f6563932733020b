package unnamed;

import multime.MultiME;

/** Message of the last failed server check. */
public class ErrorState {

	/**
	 * Shown as the header line while Status.state is 3.
	 */
	public static String message;

	static {
		MultiME.classLoaded("ErrorState");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ErrorState");
	}

	public static void staticSuperCleaningRoutine() {
		message = null;
	}
}
