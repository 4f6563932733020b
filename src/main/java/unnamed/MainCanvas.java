package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import multime.MultiME;

/**
 * The app's one screen, showing the conversation, the emoticon grid or the options; its statics
 * are the layout that the other parts read.
 */
public class MainCanvas extends Canvas implements CommandListener {

	static final int CONVERSATION = 0;
	static final int GRID = 1;
	static final int OPTIONS = 2;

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
	TextInput nickname = new TextInput("Nickname", "Me", null, false);
	/** Emoticons On (1) or Off (0), the value of iconMode */
	ListMenu iconList;

	/** CONVERSATION, GRID or OPTIONS */
	int screen = CONVERSATION;
	/** Option line picked: 0 nickname, 1 emoticons */
	int optionLine = 0;
	/** The drop-down list of iconList is open */
	boolean listOpen = false;
	/** Editor open over the canvas, and the option it edits (null: a message to write) */
	TextBox textBox;
	private TextInput editedInput;

	private main midlet;
	Command write = new Command("Write", Command.SCREEN, 1);
	Command emoticonsCommand = new Command("Emoticons", Command.SCREEN, 2);
	Command options = new Command("Options", Command.SCREEN, 3);
	Command back = new Command("Back", Command.BACK, 1);
	Command ok = new Command("OK", Command.OK, 1);

	static {
		MultiME.classLoaded("MainCanvas");
	}

	/**
	 * Each emoticons.txt line is: file word (png and caption), name, then aliases.
	 */
	public MainCanvas(main midlet) {
		this.midlet = midlet;
		// The layout is set before the parts that read it are made.
		screenWidth = getWidth();
		screenHeight = getHeight();
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		nameFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// A line fits text or an icon, plus 1 pixel: a 13-pixel font gives 17.
		lineHeight = Math.max(font.getHeight(), iconSize) + 1;
		viewTop = lineHeight;
		viewWidth = screenWidth;
		viewHeight = screenHeight - viewTop;
		// Whole lines only: a 300-pixel view with 17-pixel lines shows 17.
		visibleLines = viewHeight / lineHeight;
		// The bytes are decoded in the platform's default encoding.
		Vector lines = split(new String(readResource("/emoticons.txt")), '\n');
		for (int i = 0; i < lines.size(); i++) {
			Vector words = split(lines.elementAt(i).toString().trim(), ' ');
			// Blank or one-word lines give no emoticon.
			if (words.size() < 2)
				continue;
			emoticons.addElement(words);
			IconGrid.names.addElement(words.elementAt(1));
			for (int w = 2; w < words.size(); w++)
				IconGrid.aliases.addElement(words.elementAt(w));
		}
		messageBox = new MessageBox(null, 0, null, 0, this);
		iconGrid = new IconGrid(this);
		Vector items = new Vector();
		// Values "1" and "0" are parsed into iconMode when picked.
		items.addElement(new MenuOption(true, "On", 0, "1"));
		items.addElement(new MenuOption(true, "Off", 0, "0"));
		iconList = new ListMenu("Emoticons", screenWidth / 2, viewTop + lineHeight + 4, 0, screenWidth - 20, items);
		addCommand(write);
		addCommand(emoticonsCommand);
		addCommand(options);
		addCommand(back);
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (screen == GRID) {
			iconGrid.paintGrid(g);
			return;
		}
		// title is set on every paint, so the header follows Status as it changes.
		if (screen == OPTIONS)
			title = "Options";
		else if (Status.state == 0)
			title = "Conversation";
		else if (Status.state == 3)
			title = ErrorState.message;
		else
			title = (Status.state == 1 ? "Server has: " : "Server lacks: ") + Status.expected;
		g.setColor(0, 0, 0);
		g.setFont(nameFont);
		// Cut to the screen width less a 2-pixel margin each side.
		g.drawString(fitText(title, screenWidth - 4, nameFont), 2, 0, Graphics.TOP | Graphics.LEFT);
		g.drawLine(0, viewTop - 1, screenWidth, viewTop - 1);
		if (screen == CONVERSATION) {
			// The conversation's top line runs above viewTop: the clip keeps the header whole.
			g.setClip(0, viewTop, screenWidth, viewHeight);
			messageBox.paint(g);
			return;
		}
		int y = viewTop + 2;
		g.setFont(font);
		g.drawString(nickname.name, 2, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(iconList.title, 2, iconList.originY + 1, Graphics.TOP | Graphics.LEFT);
		nickname.paint(g, screenWidth / 2, y, screenWidth - 2, y + lineHeight, optionLine == 0);
		iconList.paintValue(g, iconList.originX, iconList.originY, screenWidth - 2, iconList.originY + lineHeight, optionLine == 1);
		// Painted last, so the open list lies over the option lines.
		if (listOpen)
			iconList.paintList(g);
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (screen == CONVERSATION) {
			if (action == UP)
				messageBox.scrollUp();
			else if (action == DOWN)
				messageBox.scrollDown();
		} else if (screen == GRID) {
			// Star and pound are tested by key code before the game actions.
			if (keyCode == KEY_STAR)
				iconGrid.previousPage();
			else if (keyCode == KEY_POUND)
				iconGrid.nextPage();
			else if (action == LEFT)
				iconGrid.moveLeft();
			else if (action == RIGHT)
				iconGrid.moveRight();
			else if (action == UP)
				iconGrid.moveUp();
			else if (action == DOWN)
				iconGrid.moveDown();
			else if (action == FIRE) {
				try {
					openEditor("Write", iconGrid.getSelectedName(), TextField.ANY, null);
				} catch (ArrayIndexOutOfBoundsException e) {
					// The frame stands on an empty cell: no emoticon to write.
				}
			}
		} else if (listOpen) {
			if (action == UP)
				iconList.moveCursorUp();
			else if (action == DOWN)
				iconList.moveCursorDown();
			else if (action == FIRE) {
				iconList.selectCursor();
				listOpen = false;
				// iconMode takes the picked option's value: 1 On, 0 Off.
				iconMode = Integer.parseInt(((MenuOption) iconList.items.elementAt(iconList.selectedIndex)).value);
			}
		} else if (action == UP || action == DOWN) {
			// With two option lines, UP and DOWN both toggle between 0 and 1.
			optionLine = 1 - optionLine;
		} else if (action == FIRE && optionLine == 0) {
			// title is "Options" here, set by paint on this screen.
			openEditor(title, nickname.text, nickname.masked ? TextField.PASSWORD : TextField.ANY, nickname);
		} else if (action == FIRE) {
			iconList.resetCursor();
			listOpen = true;
		}
		repaint();
	}

	public void commandAction(Command command, Displayable displayable) {
		// OK keeps the text and Back drops it; both return to the canvas.
		if (displayable == textBox) {
			if (command == ok && editedInput != null) {
				editedInput.text = textBox.getString();
			} else if (command == ok) {
				String text = textBox.getString();
				messageBox.setMessage(0, nickname.text, text, iconGrid.findMatches(text), (short) 0);
				screen = CONVERSATION;
			}
			// Once textBox is null, later commands are taken as the canvas's own.
			textBox = null;
			Display.getDisplay(midlet).setCurrent(this);
		} else if (command == write) {
			openEditor("Write", "", TextField.ANY, null);
		} else if (command == emoticonsCommand) {
			screen = GRID;
		} else if (command == options) {
			screen = OPTIONS;
		} else if (listOpen) {
			listOpen = false;
		} else {
			screen = CONVERSATION;
		}
		repaint();
	}

	/** Opens a TextBox over the canvas, for a message to write or for the option input */
	private void openEditor(String heading, String text, int constraints, TextInput input) {
		editedInput = input;
		// At most 256 characters.
		textBox = new TextBox(heading, text, 256, constraints);
		textBox.addCommand(ok);
		textBox.addCommand(back);
		textBox.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(textBox);
	}

	/** Caches the icon of the emoticon whose name or alias is key; an unknown key does nothing */
	public void requestIcon(String key) {
		for (int i = 0; i < emoticons.size(); i++) {
			Vector words = (Vector) emoticons.elementAt(i);
			// Searching from 1 skips the file word, so only a name or alias matches.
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

	/**
	 * On an IOException the bytes read so far are returned.
	 */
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
			// Cell index starts index * 12 pixels into the strip: cell 2 is x 24 to 35.
			Image.createImage("/icons.png").getRGB(pixels, 0, 12, index * 12, 0, 12, 12);
		} catch (IOException e) {
			MultiME.out.println("ex:" + e);
		}
		return pixels;
	}

	/** text cut to fit width in font */
	public static String fitText(String text, int width, Font font) {
		int end = text.length();
		// Drops characters from the end until the rest fits; the result may be empty.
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

	/**
	 * Puts iconSize and iconMode back to their initial values.
	 */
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
