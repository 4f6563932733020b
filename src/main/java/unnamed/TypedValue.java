/*
 * Wraps one keyed value from a small set of types. Byte, short and int values are kept as boxed
 * objects, while strings and raw arrays are kept as a copied byte array of type 1. The asX
 * accessors return the boxed value of a matching type or decode it big-endian from the byte array,
 * and toBytes writes the payload back out the same way. length tracks the payload's byte count.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import multime.MultiME;

public class TypedValue {
    private short key;
    /**
     * Type codes: 1 byte array, 2 byte, 3 int, 4 short; asLong, asString and toBytes also handle 5
     * long and 7 string payloads.
     */
    private byte type;
    private int length;
    private Object payload;

    public TypedValue(short key, byte value) {
        this.key = key;
        type = 2;
        length = 1;
        payload = new Byte(value);
    }

    public TypedValue(short key, int value) {
        this.key = key;
        type = 3;
        length = 4;
        payload = new Integer(value);
    }

    public TypedValue(short key, short value) {
        this.key = key;
        type = 4;
        length = 2;
        payload = new Short(value);
    }

    /**
     * Stores UTF-8 bytes, falling back to the platform default encoding if UTF-8 is unsupported.
     * The value becomes type 1 and length counts bytes, not characters, so 'é' gives length 2.
     */
    public TypedValue(short key, String value) {
        this.key = key;
        try {
            setBytes(value.getBytes("UTF-8"));
        } catch (Exception ex) {
            setBytes(value.getBytes());
        }
    }

    public TypedValue(short key, byte[] bytes) {
        this.key = key;
        setBytes(bytes);
    }

    public short getKey() {
        return key;
    }

    public int getLength() {
        return length;
    }

    /**
     * Adds 6 to the payload length, so an int value gives 10.
     */
    public int getEncodedSize() {
        return getLength() + 6;
    }

    public Byte asByte() {
        if (type == 2) {
            return (Byte) payload;
        }
        // A byte array yields its first element.
        if (type == 1) {
            byte[] src = (byte[]) payload;
            return new Byte(src[0]);
        }
        return null;
    }

    public Integer asInt() {
        if (type == 3) {
            return (Integer) payload;
        }
        // A byte array is read as a big-endian int from its first 4 bytes. Fewer bytes raise
        // EOFException, which is caught, so null is returned.
        if (type == 1) {
            try {
                DataInputStream dis = new DataInputStream(
                        new ByteArrayInputStream((byte[]) payload));
                return new Integer(dis.readInt());
            } catch (IOException e) {
            }
        }
        return null;
    }

    public Long asLong() {
        if (type == 5) {
            return (Long) payload;
        }
        if (type == 1) {
            try {
                DataInputStream dis = new DataInputStream(
                        new ByteArrayInputStream((byte[]) payload));
                return new Long(dis.readLong());
            } catch (IOException e) {
            }
        }
        return null;
    }

    public Short asShort() {
        if (type == 4) {
            return (Short) payload;
        }
        if (type == 1) {
            try {
                DataInputStream dis = new DataInputStream(
                        new ByteArrayInputStream((byte[]) payload));
                return new Short(dis.readShort());
            } catch (IOException e) {
            }
        }
        return null;
    }

    public String asString() {
        if (type == 7) {
            return (String) payload;
        }
        if (type == 1) {
            try {
                return new String((byte[]) payload, "UTF-8");
            } catch (Exception ignored) {
                return new String((byte[]) payload);
            }
        }
        return null;
    }

    public byte[] toBytes() {
        // Writes the payload big-endian at its own width. A type outside the switch produces an
        // empty array, and an IOException gives null.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(length);
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            switch (type) {
                case 2:
                    dos.writeByte(asByte().byteValue());
                    break;
                case 1:
                    byte[] b = (byte[]) payload;
                    dos.write(b, 0, b.length);
                    break;
                case 4:
                    dos.writeShort(asShort().shortValue());
                    break;
                case 3:
                    dos.writeInt(asInt().intValue());
                    break;
                case 5:
                    dos.writeLong(asLong().longValue());
                    break;
                case 7:
                    b = asString().getBytes("UTF-8");
                    dos.write(b, 0, b.length);
                    break;
            }
        } catch (IOException ioe) {
            return null;
        }
        return bos.toByteArray();
    }

    /**
     * Copies the array, so later changes by the caller do not reach the stored payload, and
     * switches the type to raw bytes.
     */
    public void setBytes(byte[] bytes) {
        type = 1;
        byte[] newbytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, newbytes, 0, bytes.length);
        length = newbytes.length;
        payload = newbytes;
    }

    static {
        MultiME.classLoaded("ch");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ch");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
