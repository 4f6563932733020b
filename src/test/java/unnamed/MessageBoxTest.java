/*
 * Tests how MessageBox wraps a message into marked-up lines, with "¤" enclosing a colour and "±"
 * enclosing an emoticon word. It also checks that only the newest hundred lines are kept, that
 * scrolling stops at both ends, and that its twin ScrollText builds identical lines. Private
 * fields are read through TestMidlet.field, and iconMode is reset to 1 around each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessageBoxTest {

	private static final String MESSAGE = "Hello Bob, this is a rather long message :) that has to wrap over several lines";

	private MessageBox box;

	@Before
	public void start() throws Exception {
		TestMidlet.start();
		MainCanvas.iconMode = 1;
		box = new MessageBox(null, 0, null, 0, main.canv);
	}

	@After
	public void iconsOn() {
		MainCanvas.iconMode = 1;
	}

	private static String joined(Vector lines) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			text.append(lines.elementAt(i));
		return text.toString();
	}

	/** Width of a line as paint draws it: colour markers take none, an icon iconSize + 1 */
	private static int width(String line) {
		// Removes colour markers, meaning a "¤" followed by an optional number and an optional
		// closing "¤", since they take no width.
		String plain = line.replaceAll("\u00a4[0-9]*\u00a4?", "");
		String text = plain.replaceAll("\u00b1[^\u00b1]*\u00b1", "");
		// Each icon is enclosed by two "±", so "±:)± hi" holds one icon, iconSize + 1 wide, plus
		// the width of " hi".
		int icons = (plain.length() - plain.replace("\u00b1", "").length()) / 2;
		return MainCanvas.font.stringWidth(text) + icons * (MainCanvas.iconSize + 1);
	}

	private int index(String name) throws Exception {
		// Reads a private int field of the box, such as topIndex or bottomIndex.
		return ((Integer) TestMidlet.field(box, name)).intValue();
	}

	@Test
	public void aLongMessageWrapsWithinTheTextWidth() throws Exception {
		box.setMessage(0, "Me", MESSAGE, main.canv.iconGrid.findMatches(MESSAGE), (short) 0);
		Vector lines = (Vector) TestMidlet.field(box, "lines");
		String prefix = "\u00a4" + Paging.colorFor(0) + "\u00a4Me: \u00a4";
		// The first line begins with the kind 0 colour and "Me: ", and each ":)" is wrapped in "±"
		// because iconMode is 1.
		assertEquals(prefix + MESSAGE.replace(":)", "\u00b1:)\u00b1"), joined(lines));
		assertTrue(lines.size() >= 3);
		for (int i = 0; i < lines.size(); i++)
			assertTrue(lines.elementAt(i).toString(), width(lines.elementAt(i).toString()) <= MessageBox.contentWidth - 13);

		// With icons off, ":)" stays plain text even though it is passed as a match.
		MainCanvas.iconMode = 0;
		box.setMessage(0, "Me", ":)", ":)", (short) 0);
		assertEquals(prefix + ":)", lines.lastElement());
	}

	@Test
	public void groupSixColoursEveryLine() throws Exception {
		// Group 6 draws every line in the colour of kind 5, closes each line with "¤", and leaves
		// out the sender.
		box.setMessage(1, "Me", MESSAGE, null, (short) 6);
		Vector lines = (Vector) TestMidlet.field(box, "lines");
		assertTrue(lines.size() >= 2);
		String colour = "\u00a4" + Paging.colorFor(5) + "\u00a4";
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.elementAt(i).toString();
			assertTrue(line, line.startsWith(colour) && line.endsWith("\u00a4") && line.indexOf("Me:") < 0);
		}
	}

	@Test
	public void theNewestHundredLinesStayAndScrollStopsAtTheEnds() throws Exception {
		assertFalse(box.scrollUp());
		// 105 one-line messages leave lines "m5" to "m104", so the bottom index is 99.
		for (int i = 0; i < 105; i++)
			box.setMessage(0, null, "m" + i, null, (short) 0);
		Vector lines = (Vector) TestMidlet.field(box, "lines");
		assertEquals(100, lines.size());
		assertEquals("m5", lines.firstElement());
		int top = index("topIndex");
		assertEquals(99, index("bottomIndex"));

		// the first press only turns the drawing to run from the top
		assertTrue(box.scrollUp());
		assertEquals(top, index("topIndex"));
		box.scrollUp();
		assertEquals(top - 1, index("topIndex"));
		for (int i = 0; i < 200; i++)
			box.scrollUp();
		assertEquals(0, index("topIndex"));
		// Scrolling stops at 0, and the window keeps its height of 99 - top lines.
		assertEquals(99 - top, index("bottomIndex"));

		box.scrollDown();
		box.scrollDown();
		// After the two presses, topIndex has moved from 0 to 1.
		assertEquals(1, index("topIndex"));
		for (int i = 0; i < 200; i++)
			box.scrollDown();
		assertEquals(top, index("topIndex"));
		assertEquals(99, index("bottomIndex"));
	}

	/**
	 * The timeout fails the test instead of letting it hang.
	 */
	@Test(timeout = 60000)
	public void markersInTheSenderAndEmptyIconWordsAreLeftOutByBothTwins() throws Exception {
		ScrollText text = new ScrollText(null, 0, null, 0, main.canv);
		text.setContent(0, "A\u00a4B\u00b1", ":) x :(", ":)  :(", (short) 0);
		box.setMessage(0, "A\u00a4B\u00b1", ":) x :(", ":)  :(", (short) 0);
		Vector lines = (Vector) TestMidlet.field(box, "lines");
		// Markers in the sender become spaces, and the empty word between the two spaces of the
		// matches adds no icon.
		assertEquals("\u00a4" + Paging.colorFor(0) + "\u00a4A B : \u00a4\u00b1:)\u00b1 x \u00b1:(\u00b1", joined(lines));
		assertEquals(lines, TestMidlet.field(text, "lines"));
		// Both twins paint the marked-up lines onto an off-screen image, which must not throw.
		Graphics graphics = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics();
		box.paint(graphics);
		text.paint(graphics);
	}

	@Test
	public void theTwinScrollTextWrapsTheSameWay() throws Exception {
		ScrollText text = new ScrollText(null, 0, null, 0, main.canv);
		text.setContent(0, "Me", MESSAGE, ":)", (short) 0);
		box.setMessage(0, "Me", MESSAGE, ":)", (short) 0);
		// For the same input, both twins must produce equal line vectors.
		assertEquals(TestMidlet.field(box, "lines"), TestMidlet.field(text, "lines"));
	}
}
