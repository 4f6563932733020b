package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ServerCheckTest {

	/** One check as the timer runs it; the state it ends in */
	private static int check() throws Exception {
		// Zero marks the check as unfinished. run() returns before the answer arrives, so the loop
		// polls for up to 400 × 25 ms.
		Status.state = 0;
		new RefreshTask().run();
		for (int i = 0; i < 400 && Status.state == 0; i++)
			Thread.sleep(25);
		return Status.state;
	}

	@Test
	public void theHeaderTellsWhetherTheReplyHoldsTheExpectedText() throws Exception {
		MainCanvas canvas = TestMidlet.start();
		canvas.commandAction(canvas.back, canvas);
		TestMidlet.write(TestMidlet.reply, "status: online");
		assertEquals(1, check());
		canvas.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
		assertEquals("Server has: online", MainCanvas.title);
		TestMidlet.write(TestMidlet.reply, "status: offline");
		assertEquals(2, check());
	}

	@Test
	public void noServerGivesTheErrorState() throws Exception {
		TestMidlet.start();
		String url = Config.serverUrl;
		// freePort closes its socket before returning, so nothing listens on this port.
		Config.serverUrl = "http://localhost:" + TestMidlet.freePort() + "/";
		try {
			assertEquals(3, check());
			assertEquals("Kesalahan!!", ErrorState.message);
		} finally {
			Config.serverUrl = url;
		}
	}

	@Test
	public void countFindsNonOverlappingOccurrences() {
		// Matches do not overlap: "aa" is found at 0 and at 2 in "aaaaa", so the count is 2, not
		// 4.
		assertEquals(2, TextSearch.count("aaaaa", "aa"));
		assertEquals(0, TextSearch.count("online", "up"));
		// An empty pattern counts as zero.
		assertEquals(0, TextSearch.count("online", ""));
	}
}
