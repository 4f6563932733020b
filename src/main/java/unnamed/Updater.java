package unnamed;

import multime.MultiME;

/** Runs one server check for each tick of the timer. */
public class Updater {

	public static void onTimer() {
		// A new thread each call keeps the network work off the caller's thread.
		new FetchThread().start();
	}

	static {
		MultiME.classLoaded("Updater");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Updater");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
