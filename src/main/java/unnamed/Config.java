package unnamed;

import multime.MultiME;

/** Settings read at start from the application properties. */
public class Config {

	/** Address that the server check posts to (Server-URL) */
	public static String serverUrl;

	static {
		MultiME.classLoaded("Config");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Config");
	}

	public static void staticSuperCleaningRoutine() {
		// Set again by startApp, which runs its setup only while main.canv is null.
		serverUrl = null;
	}
}
