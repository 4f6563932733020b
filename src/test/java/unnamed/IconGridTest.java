/*
 * Tests IconGrid's emoticon cache in memory and in record stores, its clearing of stale stores,
 * its matching of emoticon words in text, and how the selection frame moves and pages through the
 * grid. Each test uses a grid built on the canvas that TestMidlet starts, whose name and alias
 * lists come from the emoticon set it loads. After each test the layout is recalculated, so that
 * column and row counts set by a test do not leak into the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IconGridTest {

	private IconGrid grid;

	@Before
	public void start() throws Exception {
		grid = new IconGrid(TestMidlet.start());
	}

	@After
	public void layout() {
		// Restores the columns and rows that movesAndPagesStopAtTheEdges overwrites.
		IconGrid.recalcLayout();
	}

	private static byte[] png() throws Exception {
		// Any real PNG will do, since the test checks only the pixel count and round trips.
		InputStream in = IconGridTest.class.getResourceAsStream("/emoticons/Smile.png");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read())
			bytes.write(b);
		return bytes.toByteArray();
	}

	@Test
	public void cachedIconsAreFoundByNameAndAliasInMemoryAndInTheRecordStores() throws Exception {
		IconGrid.cacheImage("grin", "g1 g2", "Grinning", png());
		CachedImage image = IconGrid.lookup("grin");
		assertEquals("Grinning", image.caption);
		// A cached icon holds iconSize x iconSize pixels, whatever the size of the source image.
		assertEquals(MainCanvas.iconSize * MainCanvas.iconSize, image.pixels.length);
		assertEquals(image, IconGrid.lookup("g2"));

		// With the memory cache emptied, the lookup must rebuild the entry from the record stores,
		// keeping name, aliases and pixels intact.
		IconGrid.cache.clear();
		CachedImage stored = IconGrid.lookup("g1");
		assertEquals("grin", stored.name);
		assertEquals("g1 g2", stored.aliases);
		assertTrue(Arrays.equals(image.pixels, stored.pixels));
		IconGrid.cache.clear();
		assertEquals("Grinning", IconGrid.lookup("grin").caption);
		// A key with neither a cached entry nor a store yields null.
		assertNull(IconGrid.lookup("unknown"));

		// an alias record whose name has no record
		byte[] alias = IconGrid.encodeRecord(new CachedImage("lost", "lo", null, null));
		// A store named after the alias holds an alias entry pointing to "lost", and since "lost"
		// has no record the lookup yields null.
		RecordStore store = RecordStore.openRecordStore("lo", true);
		store.addRecord(alias, 0, alias.length);
		store.closeRecordStore();
		assertNull(IconGrid.lookup("lo"));
	}

	@Test
	public void unusedStoresAreRemoved() throws Exception {
		// "Leftover" is not part of the emoticon set and must go, while "Emoticons" must stay.
		RecordStore.openRecordStore("Leftover", true).closeRecordStore();
		RecordStore.openRecordStore("Emoticons", true).closeRecordStore();
		assertTrue(IconGrid.removeUnusedStores());
		Vector stores = new Vector(Arrays.asList(RecordStore.listRecordStores()));
		assertTrue(stores.contains("Emoticons"));
		assertFalse(stores.contains("Leftover"));
	}

	@Test
	public void matchesListNamesBeforeAliasesEachOnce() {
		// ":)" occurs twice but is listed once, and the result is joined by spaces; text without
		// emoticons gives null.
		assertEquals(":) :-( (y)", grid.findMatches("hi :) and :-( and :) (y)"));
		assertNull(grid.findMatches("no icons here"));
		Vector names = IconGrid.names;
		Vector aliases = IconGrid.aliases;
		// The name "ab" lies inside the alias "abc", yet only "ab" is reported; the shared lists
		// are swapped in and are restored in the finally block.
		IconGrid.names = new Vector(Arrays.asList("ab"));
		IconGrid.aliases = new Vector(Arrays.asList("abc"));
		try {
			assertEquals("ab", grid.findMatches("abc"));
		} finally {
			IconGrid.names = names;
			IconGrid.aliases = aliases;
		}
	}

	private void assertSelected(int item) {
		// item counts from 1, so item 1 is the first name.
		assertEquals(IconGrid.names.elementAt(item - 1), grid.getSelectedName());
	}

	@Test
	public void movesAndPagesStopAtTheEdges() {
		// 22 names in rows of 3, 2 rows a screen
		IconGrid.columns = 3;
		// 22 names in 3 columns make 8 rows, and row 8 holds only item 22.
		IconGrid.rows = 2;
		assertEquals(22, IconGrid.names.size());
		assertFalse(grid.moveUp());
		assertFalse(grid.moveLeft());
		assertFalse(grid.previousPage());
		assertTrue(grid.moveRight());
		assertTrue(grid.moveRight());
		assertTrue(grid.moveRight());
		assertSelected(4);
		assertTrue(grid.moveLeft());
		assertSelected(3);
		assertTrue(grid.moveDown());
		assertTrue(grid.moveDown());
		assertSelected(9);
		assertTrue(grid.moveUp());
		assertTrue(grid.moveUp());
		assertSelected(3);
		assertFalse(grid.moveUp());

		assertTrue(grid.nextPage());
		assertSelected(4);
		// left from the top row's first cell scrolls back a row
		assertTrue(grid.moveLeft());
		assertFalse(grid.moveUp());
		assertTrue(grid.nextPage());
		for (int i = 0; i < 4; i++)
			assertTrue(grid.nextPage());
		// the last screen: rows 7 and 8
		assertSelected(19);
		// The screen already shows rows 7 and 8, so there is no page after it.
		assertFalse(grid.nextPage());
		assertTrue(grid.moveDown());
		assertSelected(22);
		// Item 22 is the last, so both down and right fail and leave it selected.
		assertFalse(grid.moveDown());
		assertFalse(grid.moveRight());
		assertSelected(22);
		// down onto a shorter row stops on its last item
		assertTrue(grid.moveUp());
		assertTrue(grid.moveRight());
		assertTrue(grid.moveDown());
		assertSelected(22);
		assertTrue(grid.previousPage());
		assertSelected(16);
		for (int i = 0; i < 5; i++)
			assertTrue(grid.previousPage());
		assertSelected(1);
		assertFalse(grid.previousPage());

		// two rows of 11: the list ends with the screen
		IconGrid.columns = 11;
		// With 11 columns the 22 names fill exactly two rows, and down from item 1 lands on item
		// 12 with nothing beyond it.
		assertTrue(grid.moveDown());
		assertFalse(grid.moveDown());
		assertFalse(grid.nextPage());
		assertSelected(12);
	}
}
