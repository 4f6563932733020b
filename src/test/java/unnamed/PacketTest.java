/*
 * Checks that packets survive being turned into bytes and parsed back, and that bad input is
 * turned away. Two packets are built with session ids, a sequence number and typed items under
 * short keys. They are written into one stream, one by writeTo and one by toBytes. Packet.parseAll
 * then splits the stream back into packets, whose items are read by key and type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class PacketTest {

	@Test
	public void packetsOfTypedItemsReadBackFromTheirBytes() throws Exception {
		Packet first = new Packet((short) 7);
		first.setSequence((short) 3);
		first.addItem(new TypedValue((short) 1, (byte) 5));
		first.addItem(new TypedValue((short) 2, (short) 300));
		// 70000 is outside the short range, so this item needs the full int width to come back
		// intact.
		first.addItem(new TypedValue((short) 3, 70000));
		// The accented character checks that a string item keeps text beyond plain ASCII.
		first.addItem(new TypedValue((short) 4, "h\u00e9llo"));
		Packet second = new Packet((short) 8);
		second.addItem(new TypedValue((short) 1, "x"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		first.writeTo(bytes);
		bytes.write(second.toBytes());
		// The stream length must equal the summed getTotalSize values, so the size each packet
		// reports matches exactly what writeTo and toBytes emit.
		assertEquals(first.getTotalSize() + second.getTotalSize(), bytes.size());

		Packet[] packets = Packet.parseAll(bytes.toByteArray());
		assertEquals(2, packets.length);
		assertEquals(7, packets[0].getSessionId());
		assertEquals(3, packets[0].getSequence());
		assertEquals(Byte.valueOf((byte) 5), packets[0].getByteItem((short) 1));
		assertEquals(Short.valueOf((short) 300), packets[0].getShortItem((short) 2));
		assertEquals(Integer.valueOf(70000), packets[0].getIntItem((short) 3));
		assertEquals("h\u00e9llo", packets[0].getStringItem((short) 4));
		// A key that no item holds reads back as null rather than throwing.
		assertNull(packets[0].getStringItem((short) 9));
		assertEquals(8, packets[1].getSessionId());
		assertEquals("x", packets[1].getStringItem((short) 1));
	}

	@Test
	public void badOrEmptyInput() throws Exception {
		// Empty input gives null, which is distinct from malformed input; that throws IOException
		// instead.
		assertNull(Packet.parseAll(new byte[0]));
		assertRejected(new byte[] {3, 0, 1, 0, 0, 0, 0, 0, 0});
		// data length 10 holds one item header (6 bytes) and at most 4 bytes, not 5
		assertRejected(new byte[] {2, 0, 1, 0, 0, 0, 0, 0, 10, 0, 1, 0, 0, 0, 5, 1, 2, 3, 4, 5});
	}

	/**
	 * Passes only when parseAll throws IOException. fail() raises an AssertionError, which this
	 * catch does not swallow.
	 */
	private static void assertRejected(byte[] data) {
		try {
			Packet.parseAll(data);
			fail();
		} catch (IOException expected) {
		}
	}
}
