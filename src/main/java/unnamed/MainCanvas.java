package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import multime.MultiME;

/** The app's one screen; its statics are the layout that the other parts read. */
public class MainCanvas extends Canvas {

	public static int screenWidth;
	public static int screenHeight;
	/** Height of a line of text or icons */
	public static int lineHeight;
	/** Lines that an open drop-down list shows */
	public static int visibleLines;
	/** Top of the area under the header line */
	public static int viewTop;
	public static int viewWidth;
	public static int viewHeight;
	public static int iconSize = 16;
	/** 1 draws emoticon words as icons, 0 as text */
	public static int iconMode = 1;
	public static Font font;
	/** Font of the senders' names */
	public static Font nameFont;
	/** Text of the header line */
	public static String title;

	/** The emoticon set: the words of each line, caption, name and aliases */
	private Vector emoticons = new Vector();
	public MessageBox messageBox;
	public IconGrid iconGrid;

	static {
		MultiME.classLoaded("MainCanvas");
	}

	public MainCanvas(main midlet) {
		// The layout is set before the parts that read it are made.
		screenWidth = getWidth();
		screenHeight = getHeight();
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		nameFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		lineHeight = Math.max(font.getHeight(), iconSize) + 1;
		viewTop = lineHeight;
		viewWidth = screenWidth;
		viewHeight = screenHeight - viewTop;
		visibleLines = viewHeight / lineHeight;
		Vector lines = split(new String(readResource("/emoticons.txt")), '\n');
		for (int i = 0; i < lines.size(); i++) {
			Vector words = split(lines.elementAt(i).toString().trim(), ' ');
			if (words.size() < 2)
				continue;
			emoticons.addElement(words);
			IconGrid.names.addElement(words.elementAt(1));
			for (int w = 2; w < words.size(); w++)
				IconGrid.aliases.addElement(words.elementAt(w));
		}
		messageBox = new MessageBox(null, 0, null, 0, this);
		iconGrid = new IconGrid(this);
	}

	protected void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		messageBox.paint(g);
	}

	/** Caches the icon of the emoticon whose name or alias is key; an unknown key does nothing */
	public void requestIcon(String key) {
		for (int i = 0; i < emoticons.size(); i++) {
			Vector words = (Vector) emoticons.elementAt(i);
			if (words.indexOf(key, 1) > 0) {
				String aliases = "";
				for (int w = 2; w < words.size(); w++)
					aliases += words.elementAt(w) + " ";
				IconGrid.cacheImage(words.elementAt(1).toString(), aliases, words.elementAt(0).toString(),
						readResource("/emoticons/" + words.elementAt(0) + ".png"));
				repaint();
				return;
			}
		}
	}

	/** The parts of text between the separators */
	private static Vector split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(separator, start);
			if (end < 0)
				end = text.length();
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		return parts;
	}

	private static byte[] readResource(String path) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = MainCanvas.class.getResourceAsStream(path);
			int b;
			while ((b = in.read()) != -1)
				bytes.write(b);
			in.close();
		} catch (IOException e) {
			MultiME.out.println("ex:" + e);
		}
		return bytes.toByteArray();
	}

	/** The 12x12 pixels of cell index of the icon strip */
	public static int[] getIcon(int index) {
		int[] pixels = new int[12 * 12];
		try {
			Image.createImage("/icons.png").getRGB(pixels, 0, 12, index * 12, 0, 12, 12);
		} catch (IOException e) {
			MultiME.out.println("ex:" + e);
		}
		return pixels;
	}

	/** text cut to fit width in font */
	public static String fitText(String text, int width, Font font) {
		int end = text.length();
		while (end > 0 && font.substringWidth(text, 0, end) > width)
			end--;
		return text.substring(0, end);
	}

	/** text cut to fit width in the font of g */
	public static String fitTextToWidth(String text, int width, Graphics g) {
		return fitText(text, width, g.getFont());
	}

	/** Drop-down mark */
	public static void drawArrow(Graphics g, int x, int y) {
		g.fillTriangle(x, y - 2, x + 6, y - 2, x + 3, y + 2);
	}

	/** Mark of more above */
	public static void drawUpArrow(Graphics g, int x, int y) {
		g.fillTriangle(x - 3, y + 2, x + 3, y + 2, x, y - 2);
	}

	/** Mark of more below */
	public static void drawDownArrow(Graphics g, int x, int y) {
		g.fillTriangle(x - 3, y - 2, x + 3, y - 2, x, y + 2);
	}

	/** Closes store; ignores null and errors */
	public static void closeStore(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("MainCanvas");
		iconSize = 16;
		iconMode = 1;
	}

	public static void staticSuperCleaningRoutine() {
		font = null;
		nameFont = null;
		title = null;
	}
}
