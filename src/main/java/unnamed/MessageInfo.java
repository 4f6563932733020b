/*
 * Holds the fields of one listed item. The fields are filled either by one of four constructors,
 * each setting its own kind code, or one at a time through setField with numeric field ids.
 * MessageBox reads the text fields and posX of an item to show and classify a message.
 */
package unnamed;

import multime.MultiME;

public class MessageInfo {
    public String name;
    public int index = -1;
    public int size;
    public int kind;
    public byte mode;
    public byte state;
    public String link;
    public String subtitle;
    public String author;
    public byte level;
    public byte style;
    public byte posX;
    public byte posY;
    public String summary;
    public byte flags;
    public String detail;
    public String title;
    public String value;
    public boolean selected;
    public int offset;

    /**
     * Kind 1 item. The index argument is stored in size, and state and level are cast to bytes in
     * posX and posY, keeping the low 8 bits, so 300 becomes 44.
     */
    public MessageInfo(String name, int state, int index, int level) {
        kind = 1;
        this.name = name;
        size = index;

        posX = (byte) state;
        posY = (byte) level;
    }

    /**
     * Kind 0 item carrying a value with its size, selection flag and offset.
     */
    public MessageInfo(String value, int size, boolean selected, int offset) {
        kind = 0;
        this.value = value;
        this.selected = selected;
        this.size = size;
        this.offset = offset;
    }

    /**
     * Kind 4 item; the argument is not stored.
     */
    public MessageInfo(String type) {
        kind = 4;
    }

    public MessageInfo() {
        kind = 3;
    }

    /**
     * Stores value in the field that matches the numeric id; unknown ids are ignored. Numeric
     * fields go through Integer.parseInt, which throws NumberFormatException on non-digits, and
     * byte fields keep only the low 8 bits.
     */
    public void setField(int index, String value) {
        switch (index) {
            default:
                return;

            case 4:
                name = value;
                return;

            case 53:
                this.index = Integer.parseInt(value);
                return;

            case 54:
                size = Integer.parseInt(value);
                return;

            case 55:
                this.value = value;
                return;

            case 57:
                subtitle = value;
                return;

            case 1:
                title = value;
                return;

            case 58:
                flags = (byte) Integer.parseInt(value);
                return;

            case 59:
                author = value;
                return;

            case 60:
                mode = (byte) Integer.parseInt(value);
                return;

            case 69:
                posX = (byte) Integer.parseInt(value);
                return;

            case 70:
                posY = (byte) Integer.parseInt(value);
                return;

            case 75:
                summary = value;
                return;

            case 76:
                style = (byte) Integer.parseInt(value);
                return;

            case 77:
                detail = value;
                return;

            case 78:
                level = (byte) Integer.parseInt(value);
                return;

            case 79:
                link = value;
                return;

            case 80:
                state = (byte) Integer.parseInt(value);
                break;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Adds offset when size is 0 and subtracts it otherwise; the size argument only chooses the
     * sign and is not stored.
     */
    public void addDelta(int size, int offset) {
        if (size == 0) {
            this.offset += offset;
        } else {
            this.offset -= offset;
        }
    }

    /**
     * True when at least one of the five text fields that MessageBox reads is set.
     */
    public boolean hasContent() {
        if (subtitle == null && author == null && summary == null && detail == null && link == null) {
            return false;
        }
        return true;
    }

    static {
        MultiME.classLoaded("cg");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cg");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
