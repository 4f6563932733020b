package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/** Frames, highlights, colours and row counts shared by the screens. */
public class Paging {

	/** Colours of the message kinds 0 to 5 */
	private static final int[] palette = {0x0000C0, 0xC00000, 0x008000, 0x806000, 0x800080, 0x808080};

	static {
		MultiME.classLoaded("Paging");
	}

	/** Frames a line from left to right and top to bottom */
	public static void drawFrame(Graphics g, int left, int right, int top, int bottom) {
		g.setColor(128, 128, 128);
		// drawRect covers width + 1 pixels, so the frame takes in both left and right.
		g.drawRect(left, top, right - left, bottom - top);
	}

	/** Fills the inside of a frame: a selected input */
	public static void drawHighlight(Graphics g, int left, int right, int top, int bottom) {
		g.setColor(226, 226, 226);
		// Starting one pixel in, right - left - 1 wide, leaves the frame's edges drawn.
		g.fillRect(left + 1, top + 1, right - left - 1, bottom - top - 1);
	}

	/** Fills the inside of a frame: a selected list */
	public static void drawSelection(Graphics g, int left, int right, int top, int bottom) {
		g.setColor(200, 220, 255);
		g.fillRect(left + 1, top + 1, right - left - 1, bottom - top - 1);
	}

	/** Rows that hold count items, perRow a row */
	public static int pageCount(int count, int perRow) {
		// Rounds up: 22 items in rows of 3 need 8 rows.
		return (count + perRow - 1) / perRow;
	}

	/** RGB colour of a message kind */
	public static int colorFor(int kind) {
		// kind must be 0 to 5, or the array index throws.
		return palette[kind];
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Paging");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
