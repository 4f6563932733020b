/*
 * Drives the running MIDlet's canvas through commands and key presses. The tests cover writing
 * messages, moving in the emoticon grid, painting the header, the drop-down option list and the
 * nickname editor. One MIDlet serves every test, so each test begins by going back to the
 * conversation screen. Tests that change static state, such as iconMode or the nickname, set it
 * back before they end.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ScreensTest {

	private MainCanvas canvas;

	@Before
	public void showConversation() throws Exception {
		canvas = TestMidlet.start();
		canvas.commandAction(canvas.back, canvas);
	}

	private void press(int gameAction) {
		// Presses go through the canvas's own key code for each game action, so the tests don't
		// depend on device key numbers.
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	/**
	 * Opens the editor, fills it and confirms with ok; the text then joins the conversation as a
	 * message.
	 */
	private void write(String text) {
		canvas.commandAction(canvas.write, canvas);
		canvas.textBox.setString(text);
		canvas.commandAction(canvas.ok, canvas.textBox);
	}

	private static Vector lines(MessageBox box) throws Exception {
		// The lines of a box are private, so they are read by reflection.
		return (Vector) TestMidlet.field(box, "lines");
	}

	private void paint() {
		canvas.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
	}

	/** The pixels of the header and its rule after a paint of the conversation in box */
	private int[] headerPixels(MessageBox box) {
		canvas.messageBox = box;
		Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		canvas.paint(image.getGraphics());
		// Only the rows above viewTop are kept: the header and its rule.
		int[] pixels = new int[MainCanvas.screenWidth * MainCanvas.viewTop];
		image.getRGB(pixels, 0, MainCanvas.screenWidth, 0, 0, MainCanvas.screenWidth, MainCanvas.viewTop);
		return pixels;
	}

	@Test
	public void writtenMessagesJoinTheConversationWithTheirIcons() throws Exception {
		MainCanvas.iconMode = 1;
		write("Hello");
		write("Coffee (c) now");
		Vector lines = lines(canvas.messageBox);
		// Each line starts with the \244 marks around the sender's colour code and nickname, then
		// the message text, for example "\244", the colour, "\244", "Me: \244Hello".
		String prefix = "\244" + Paging.colorFor(0) + "\244" + canvas.nickname.text + ": \244";
		assertEquals(prefix + "Hello", lines.elementAt(lines.size() - 2));
		// With iconMode 1 the emoticon name "(c)" is enclosed in \261 marks inside the stored
		// line.
		assertEquals(prefix + "Coffee \261(c)\261 now", lines.lastElement());
		paint();
		// After a paint draws the line, the icon found for "(c)" holds pixels.
		assertNotNull(IconGrid.lookup("(c)").pixels);
	}

	@Test
	public void gridKeysMoveTheSelectionAndFireWritesItsName() {
		canvas.commandAction(canvas.emoticonsCommand, canvas);
		int first = IconGrid.names.indexOf(canvas.iconGrid.getSelectedName());
		press(Canvas.RIGHT);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		// RIGHT moves one place and DOWN moves one row. Starting at index 0 with 5 columns, the
		// selection ends on index 6.
		assertEquals(IconGrid.names.elementAt(first + 1 + IconGrid.columns), canvas.textBox.getString());
		canvas.commandAction(canvas.back, canvas.textBox);
	}

	@Test
	public void downPastTheLastRowStopsOnTheLastEmoticon() {
		canvas.commandAction(canvas.emoticonsCommand, canvas);
		String name = canvas.iconGrid.getSelectedName();
		// One press per remaining row, plus one more to go past the end. With 20 names, 6 columns
		// and index 0: (19 − 0) / 6 + 1 = 4 presses, passing 6, 12 and 18, and the last press
		// stops on name 19.
		int moves = (IconGrid.names.size() - 1 - IconGrid.names.indexOf(name)) / IconGrid.columns + 1;
		for (int i = 0; i < moves; i++)
			press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(IconGrid.names.lastElement(), canvas.textBox.getString());
		canvas.commandAction(canvas.back, canvas.textBox);
	}

	@Test
	public void aLongConversationLeavesTheHeaderWhole() {
		MessageBox conversation = canvas.messageBox;
		MessageBox shortBox = new MessageBox(null, 0, null, 0, canvas);
		MessageBox longBox = new MessageBox(null, 0, null, 0, canvas);
		shortBox.setMessage(0, "Me", "Hi", null, (short) 0);
		// Two lines more than the view shows, so the long box must scroll below the header.
		for (int i = 0; i < MainCanvas.visibleLines + 2; i++)
			longBox.setMessage(0, "Me", "Line " + i, null, (short) 0);
		try {
			// A server check that lands between the paints changes the title: paint again until the short one holds.
			int[] shortHeader, longHeader;
			do {
				shortHeader = headerPixels(shortBox);
				longHeader = headerPixels(longBox);
			} while (!Arrays.equals(shortHeader, headerPixels(shortBox)));
			assertArrayEquals(shortHeader, longHeader);
		} finally {
			// Puts the real conversation back for the tests that follow.
			canvas.messageBox = conversation;
		}
	}

	@Test
	public void theDropDownListSetsTheIconModeAndBackLeavesIt() {
		canvas.commandAction(canvas.options, canvas);
		canvas.optionLine = 0;
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertTrue(canvas.listOpen);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertFalse(canvas.listOpen);
		assertEquals(0, MainCanvas.iconMode);
		// The list is opened again and moved UP, then back closes it without applying a choice, so
		// iconMode stays 0.
		press(Canvas.FIRE);
		press(Canvas.UP);
		canvas.commandAction(canvas.back, canvas);
		assertFalse(canvas.listOpen);
		assertEquals(0, MainCanvas.iconMode);
		// Returns iconMode to 1 for later tests in the same JVM.
		MainCanvas.iconMode = 1;
	}

	@Test
	public void theNicknameEditorChangesTheSender() throws Exception {
		canvas.commandAction(canvas.options, canvas);
		canvas.optionLine = 0;
		paint();
		press(Canvas.FIRE);
		assertEquals("Nickname", canvas.textBox.getTitle());
		// the marks of colours and icons are no part of a name
		canvas.textBox.setString("Bob\244\261");
		canvas.commandAction(canvas.ok, canvas.textBox);
		write("Hi");
		// The marks typed into the name are gone, and the sender shows as Bob.
		assertTrue(lines(canvas.messageBox).lastElement().toString().endsWith("\244Bob  : \244Hi"));
		paint();
		// Restores the default nickname for later tests.
		canvas.nickname.text = "Me";
	}
}
