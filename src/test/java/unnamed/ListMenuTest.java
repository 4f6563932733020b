/*
 * Tests how ListMenu and its twin ScrollList move the cursor over a window of
 * MainCanvas.visibleLines items, wrapping at both ends, and how selection and reset tie the cursor
 * to selectedIndex.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ListMenuTest {

	private int visibleLines;

	@Before
	public void threeLines() throws Exception {
		TestMidlet.start();
		visibleLines = MainCanvas.visibleLines;
		// Three lines make the windows short; the previous value is put back after each test.
		MainCanvas.visibleLines = 3;
	}

	@After
	public void restore() {
		MainCanvas.visibleLines = visibleLines;
	}

	private static Vector items(int count) {
		Vector items = new Vector();
		for (int i = 0; i < count; i++)
			items.addElement(new MenuOption(true, "Item " + i, 0, "" + i));
		return items;
	}

	private static void assertWindow(ListMenu list, int cursor, int first, int last) {
		assertEquals(cursor, list.cursorIndex);
		assertEquals(first, list.firstVisible);
		assertEquals(last, list.lastVisible);
	}

	@Test
	public void theCursorScrollsTheWindowAndWrapsAtBothEnds() {
		// With five items and three visible, down from 2 to 3 shifts the window to 1 to 3, down
		// from 4 wraps to 0 with the window at 0 to 2, and up from 0 wraps to 4 with the window at
		// 2 to 4.
		ListMenu list = new ListMenu("List", 0, 0, 0, 100, items(5));
		list.resetCursor();
		assertWindow(list, 0, 0, 2);
		list.moveCursorDown();
		list.moveCursorDown();
		list.moveCursorDown();
		assertWindow(list, 3, 1, 3);
		list.moveCursorDown();
		list.moveCursorDown();
		assertWindow(list, 0, 0, 2);
		list.moveCursorUp();
		assertWindow(list, 4, 2, 4);
		list.moveCursorUp();
		list.moveCursorUp();
		list.moveCursorUp();
		assertWindow(list, 1, 1, 3);

		list.selectCursor();
		assertEquals(1, list.selectedIndex);
		list.moveCursorDown();
		// Reset discards the cursor's move to 2 and returns it to the selected item 1, and the
		// window 0 to 2 still shows it.
		list.resetCursor();
		assertWindow(list, 1, 0, 2);
		list.selectedIndex = 4;
		list.resetCursor();
		assertWindow(list, 4, 2, 4);
	}

	@Test
	public void theTwinScrollListMovesTheSameWay() {
		Vector items = new Vector();
		for (int i = 0; i < 5; i++)
			items.addElement(new MenuItem(true, "Item " + i, 0, null));
		ScrollList list = new ScrollList("List", 0, 0, 4, 100, items);
		// After revert the window starts at 2, so down from the last item wraps to 0, and up from
		// 0 wraps back to 4.
		list.revertCursor();
		assertEquals(2, list.firstVisible);
		list.moveDown();
		assertEquals(0, list.cursorIndex);
		assertEquals(2, list.lastVisible);
		list.moveUp();
		assertEquals(4, list.cursorIndex);
		list.moveUp();
		list.commitSelection();
		assertEquals(3, list.selectedIndex);
	}
}
