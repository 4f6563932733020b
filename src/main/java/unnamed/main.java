package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import multime.MultiME;

/** The MIDlet: reads the settings, shows MainCanvas and starts the server check. */
public class main extends MIDlet {

	/** The one screen */
	public static MainCanvas canv;

	static {
		MultiME.classLoaded("main");
	}

	protected void startApp() {
		// startApp runs again after a pause: the screen and the timer are made once.
		if (canv != null)
			return;
		// Settings are read before the canvas and the timer use them.
		Config.serverUrl = getAppProperty("Server-URL");
		Status.expected = getAppProperty("Expected-Text");
		canv = new MainCanvas(this);
		Display.getDisplay(this).setCurrent(canv);
		// First check at once, then every 30000 ms, 30 seconds.
		new Timer().schedule(new RefreshTask(), 0, 30000);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("main");
	}

	public static void staticSuperCleaningRoutine() {
		// Null lets the next startApp build the screen and the timer again.
		canv = null;
	}
}
