/*
 * Holds a width and height given to the constructor, plus mode, text and caption fields that start
 * as 0 and null.
 */
package unnamed;

import multime.MultiME;

public class Size {

	public int mode = 0;
	public int width;
	public int height;
	public String text;
	public String caption;

	static {
		MultiME.classLoaded("cb");
	}

	public Size(int w, int h) {
		width = w;
		height = h;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("cb");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
