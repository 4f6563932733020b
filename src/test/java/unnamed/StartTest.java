/*
 * Starts the MIDlet and checks that its screen is shown. It then adds one message, paints it and
 * counts the non-white pixels in the first text row below the header.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheScreenThatPaintsTheConversation() throws Exception {
		MainCanvas canvas = TestMidlet.start();
		assertTrue(canvas.isShown());
		canvas.messageBox.setMessage(0, "Me", "Hello", null, (short) 0);
		Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		canvas.paint(image.getGraphics());
		int[] pixels = new int[MainCanvas.screenWidth * MainCanvas.lineHeight];
		image.getRGB(pixels, 0, MainCanvas.screenWidth, 0, MainCanvas.viewTop, MainCanvas.screenWidth, MainCanvas.lineHeight);
		int inked = 0;
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xFFFFFF) != 0xFFFFFF)
				inked++;
		assertTrue(inked > 0);
	}
}
