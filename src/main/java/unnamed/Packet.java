/*
 * Holds one protocol message made of a session id, a sequence number and a set of TypedValue items
 * keyed by short id. The wire form is the byte 2, the two shorts, an int total item length, and
 * then each item as a short key, an int length and its bytes. readFrom checks each item length
 * against what remains before reading it. parseAll reads packets back to back from one array, and
 * toBytes and writeTo produce the same layout. Items live in a Hashtable keyed by Short, so a
 * repeated id keeps the last item and write order follows enumeration order, not insertion order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import multime.MultiME;

public class Packet {

	public Hashtable items = new Hashtable();

	public short sessionId;
	public short sequence;

	static {
		MultiME.classLoaded("ca");
	}

	public Packet(){
	}

	public Packet(short sessionId) {
		this.sessionId = sessionId;
	}

	public short getSessionId() {
		return sessionId;
	}

	public short getSequence() {
		return sequence;
	}

	public void setSequence(short sequence) {
		this.sequence = sequence;
	}

	/**
	 * Returns null when no item has this id. The typed getters below pass that null through.
	 */
	public TypedValue getItem(short id) {
		return (TypedValue)items.get(new Short(id));
	}

	public void addItem(TypedValue item) {
		items.put(new Short(item.getKey()), item);
	}

	public Byte getByteItem(short id) {
		TypedValue item = getItem(id);
		return (item == null ? null : item.asByte());
	}

	public Short getShortItem(short id) {
		TypedValue item = getItem(id);
		return (item == null ? null : item.asShort());
	}

	public Integer getIntItem(short id) {
		TypedValue item = getItem(id);
		return (item == null ? null : item.asInt());
	}

	public String getStringItem(short id) {
		TypedValue item = getItem(id);
		return (item == null ? null : item.asString());
	}

	public byte[] getBytesItem(short id) {
		TypedValue item = getItem(id);
		return (item == null ? null : item.toBytes());
	}

	public int getDataLength() {
		int result = 0;
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			TypedValue item = (TypedValue)e.nextElement();
			result += item.getEncodedSize();
		}
		return result;
	}

	public int getTotalSize() {
		// 9 header bytes: 1 for the marker, 2 each for session id and sequence, and 4 for the
		// length.
		return 9 + getDataLength();
	}

	/**
	 * Any fields read before a failure stay changed. Items are replaced only once the header has
	 * been read.
	 */
	public void readFrom(InputStream is) throws IOException {
		DataInputStream dis = new DataInputStream(is);

		if (dis.readByte() != 2) {
			throw new IOException("Invalid packet id:2");
		}

		sessionId = dis.readShort();
		sequence = dis.readShort();
		items = new Hashtable();
		{
			int length = dis.readInt();
			while (length > 0) {
				short id = dis.readShort();
				int l = dis.readInt();
				// Each item takes 6 header bytes plus its data, so l may not exceed what is left
				// after that header. Example: a declared length of 20 and an item of 10 leave 4,
				// and a further item then fails this test.
				if (l < 0 || l > length - 6) {
					throw new IOException("Invalid item length:" + l);
				}
				byte[] data = readItemData(dis, l);
				addItem(new TypedValue(id, data));
				length -= 6 + l;
			}
		}
	}

	/**
	 * Reads in chunks of at most 4096 bytes and loops, because read may return fewer bytes than
	 * asked. The stream ending before l bytes gives EOFException, and l of 0 gives an empty array.
	 */
	private static byte[] readItemData(DataInputStream dis, int l) throws IOException {
		byte[] buf = new byte[Math.min(l, 4096)];
		ByteArrayOutputStream baos = new ByteArrayOutputStream(buf.length);
		int remaining = l;
		while (remaining > 0) {
			int n = dis.read(buf, 0, Math.min(remaining, buf.length));
			if (n < 0) {
				throw new EOFException();
			}
			baos.write(buf, 0, n);
			remaining -= n;
		}
		return baos.toByteArray();
	}

	public void writeTo(OutputStream os) throws IOException {
		os.write(toBytes());
		os.flush();
	}

	/**
	 * Empty input gives null rather than an empty array. A malformed packet anywhere throws, and
	 * none of the packets are returned.
	 */
	public static Packet[] parseAll(byte[] data) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		Vector packets = new Vector();
		while (bais.available() > 0) {
			Packet packet = new Packet();
			packet.readFrom(bais);
			packets.addElement(packet);
		}
		if (packets.size() == 0)
			return null;
		Packet[] result = new Packet[packets.size()];
		packets.copyInto(result);
		return result;
	}

	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(getTotalSize());
		DataOutputStream dos = new DataOutputStream(baos);
		dos.write(2);
		dos.writeShort(sessionId);
		dos.writeShort(sequence);
		// The length written is the sum of item sizes, so it matches what readFrom consumes only
		// if getEncodedSize equals 6 plus the item length.
		dos.writeInt(getDataLength());
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			TypedValue item = (TypedValue)e.nextElement();
			dos.writeShort(item.getKey());
			dos.writeInt(item.getLength());
			byte[] buffer = item.toBytes();
			dos.write(buffer, 0, buffer.length);
		}
		return baos.toByteArray();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ca");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
