/*
 * Checks that MessageInfo and ItemRecord store text under numeric keys, and that MessageBox and
 * ScrollText pick out one of those texts by a numeric type or kind. Key 53 is parsed as a number
 * and read back as the index or id. A value that cannot be parsed there throws
 * NumberFormatException. The MIDlet is started once first, because both views are built on
 * main.canv.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordsTest {

	/** The numeric keys of the text fields, and the types that read them */
	private static final int[] KEYS = {57, 59, 77, 75, 79};
	/**
	 * Paired by position with KEYS: type 1 reads key 57, type 4 key 59, type 5 key 77, type 6 key
	 * 75 and type 8 key 79.
	 */
	private static final int[] TYPES = {1, 4, 5, 6, 8};

	@BeforeClass
	public static void start() throws Exception {
		TestMidlet.start();
	}

	@Test
	public void messageInfoFieldsReadBackByType() {
		MessageInfo info = new MessageInfo();
		for (int i = 0; i < KEYS.length; i++)
			info.setField(KEYS[i], "text " + KEYS[i]);
		// "12" under key 53 is parsed to the number 12, which getIndex returns below.
		info.setField(53, "12");
		MessageBox box = new MessageBox(info, 0, null, 0, main.canv);
		for (int i = 0; i < TYPES.length; i++) {
			box.setType(TYPES[i]);
			assertEquals("text " + KEYS[i], box.getValueByType());
		}
		// Type 2 has no paired key, so the lookup yields null.
		box.setType(2);
		assertNull(box.getValueByType());
		assertEquals(12, box.getIndex());
		try {
			info.setField(53, "twelve");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void itemRecordAttributesReadBackByKind() {
		ItemRecord record = new ItemRecord();
		for (int i = 0; i < KEYS.length; i++)
			record.setAttribute(KEYS[i], "text " + KEYS[i]);
		record.setAttribute(53, "12");
		ScrollText text = new ScrollText(record, 0, null, 0, main.canv);
		for (int i = 0; i < TYPES.length; i++) {
			text.setKind(TYPES[i]);
			assertEquals("text " + KEYS[i], text.getDisplayText());
		}
		text.setKind(2);
		assertNull(text.getDisplayText());
		assertEquals(12, text.getId());
		try {
			// In ItemRecord, key 69 is parsed numerically too, so "x" throws.
			record.setAttribute(69, "x");
			fail();
		} catch (NumberFormatException expected) {
		}
	}
}
