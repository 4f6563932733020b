/*
 * Wraps chat messages into display lines, appends them to a list that keeps the newest 100, and
 * paints a scrolling window over that list. setMessage blanks the raw marker characters and adds a
 * colored sender prefix. It then wraps listed pattern words in icon markers and breaks the text
 * into lines no wider than textWidth. paint walks the lines between topIndex and bottomIndex,
 * switching colors and drawing icons as it meets the markers. scrollUp and scrollDown move that
 * window one line at a time, and direction tells paint whether to anchor it at the top or the
 * bottom of the view. Layout sizes are static and are set from MainCanvas measurements when the
 * class loads.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class MessageBox {
    /**
     * topIndex and bottomIndex bound the window of lines shown, inclusive at both ends; setMessage
     * puts bottomIndex on the last line.
     */
    private int topIndex = 0;
    private int bottomIndex = 0;
    /**
     * Read and written only through the synchronized isActive and setActive.
     */
    private boolean active = false;
    /**
     * Selects which item field getValueByType returns.
     */
    private int type;
    /**
     * Each element is one display line that may hold color and icon markers; setMessage caps the
     * list at 100.
     */
    private Vector lines;
    private int lineHeight;
    private String text = null;
    private int priority = 0;

    /**
     * Shared by every instance and derived from the MainCanvas view size in the static
     * initializer.
     */
    public static int margin;
    public static int contentHeight;
    public static int contentWidth;
    private MainCanvas host;
    private MessageInfo item = null;

    /**
     * Forward paints from topIndex downward, starting at the top of the view; backward paints from
     * bottomIndex upward, starting at the bottom row.
     */
    public static int DIR_FORWARD;
    public static int DIR_BACKWARD;
    public int direction = DIR_FORWARD;

    /**
     * textWidth is the widest a wrapped line may measure; spaceWidth is the width of one space,
     * added for each space the wrapper steps over.
     */
    private static int textWidth;
    private static int spaceWidth;

    public MessageBox(MessageInfo item, int type,
                      String text, int priority,
                      MainCanvas host) {
        this.item = item;
        this.type = type;
        this.host = host;
        this.text = text;
        this.priority = priority;
        lines = new Vector();
        // Copied once as an int, so later changes to MainCanvas.lineHeight do not affect this box.
        this.lineHeight = MainCanvas.lineHeight;
    }

    /**
     * Holds the instance lock, which setMessage also takes, so the lines and indices cannot change
     * while a frame is drawn. Returns at once when there are no lines.
     */
    public void paint(Graphics g) {
        synchronized (this) {
            if (lines.size() <= 0) {
                return;
            }
            g.setFont(MainCanvas.font);
            // Forward mode starts at topIndex on the first row below the top margin; backward mode
            // starts at bottomIndex on the last full row. For example, with viewTop 20, margin 2,
            // contentHeight 100 and lineHeight 16, the backward start is y 20 + 2 + 100 - 16 =
            // 106.
            drawIndex = (direction == DIR_FORWARD ? this.topIndex :
                    bottomIndex);
            drawY = (direction == DIR_FORWARD ? MainCanvas.viewTop + margin :
                    MainCanvas.viewTop + margin + contentHeight - lineHeight);
            drawX = 0;
            colored = false;
            // Each frame starts in black with no color span open.
            g.setColor(0, 0, 0);
            currentColor = 0;
            do {
                // Stops once the index passes the far end of the window in the current direction.
                if (direction == DIR_FORWARD ? drawIndex > bottomIndex :
                        drawIndex < this.topIndex) {
                    break;
                }
                String s = (lines.elementAt(drawIndex)).toString();
                cursor = 0;
                markerPos = 0;
                // Text starts 3 pixels inside the left margin on every line.
                drawX = margin + 3;
                int start = 0;
                // "\244" encloses a color code, "\261" encloses an icon code
                int colorPos = s.indexOf("\244", cursor);
                int iconPos = s.indexOf("\261", cursor);
                // Each pass draws the plain text up to the nearer marker and then handles that
                // marker: segment 0 means a color marker comes first, 1 an icon marker, and 2 that
                // no marker remains.
                do {
                    if (start >= s.length()) {
                        break;
                    }
                    int segment = 0;
                    if (colorPos < 0) {
                        segment = iconPos >= 0 ? 1 : 2;
                    } else if (iconPos < 0) {
                        segment = 0;
                    } else {
                        // Both markers are present at different positions, so together these two
                        // assignments pick whichever comes first.
                        segment = colorPos > iconPos ? 1 : 2;
                        if (iconPos > colorPos) {
                            segment = 0;
                        }
                    }
                    // cursor becomes the end of the plain run: the color marker, the icon marker,
                    // or the end of the line.
                    cursor = segment != 0 ? segment != 1 ? s.length() : iconPos : colorPos;
                    String part = s.substring(start, cursor);
                    g.drawString(part, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                    drawX += MainCanvas.font.stringWidth(part);
                    start = cursor;
                    if (segment == 0) {
                        // Color markers alternate. An opening marker is followed by decimal digits
                        // and a second marker, and the next marker closes the span and restores
                        // black. For example, in marker, 255, marker, 'Bob: ', marker, 'hi', the
                        // 255 colors 'Bob: ' and 'hi' is drawn in black.
                        if (colored) {
                            currentColor = 0;
                            g.setColor(currentColor);
                            colored = false;
                        } else {
                            cursor = s.indexOf("\244",
                                    colorPos + 1);
                            // Integer.parseInt throws NumberFormatException if the text between
                            // the two markers is not a decimal number.
                            currentColor = Integer.parseInt(s.substring(colorPos + 1,
                                    cursor));
                            g.setColor(currentColor);
                            colored = true;
                        }
                        // In both branches cursor is the last marker consumed, so drawing resumes
                        // just after it.
                        start = cursor + 1;
                    } else if (segment == 1) {
                        // The icon name runs from just after the opening icon marker up to the
                        // next one.
                        markerPos = s.indexOf("\261",
                                cursor + 1);
                        String iconName = s.substring(cursor + 1, markerPos);
                        // In icon mode 1, a cached image is drawn iconSize pixels square. When the
                        // cache has none, a dotted gray box stands in and the host is asked for
                        // the icon, so a later repaint can show it. In any other mode the name is
                        // drawn as text.
                        if (MainCanvas.iconMode == 1) {
                            CachedImage imageItem = IconGrid.lookup(iconName);
                            if (imageItem != null) {
                                g.drawRGB(imageItem.pixels, 0,
                                        MainCanvas.iconSize, drawX, drawY,
                                        MainCanvas.iconSize, MainCanvas.iconSize,
                                        true);
                            } else {
                                g.setColor(200, 200, 200);
                                g.setStrokeStyle(Graphics.DOTTED);
                                g.drawRect(drawX, drawY, MainCanvas.iconSize,
                                        MainCanvas.iconSize);
                                // Restores the span color and the solid stroke, so the placeholder
                                // does not change how the rest of the line is drawn.
                                g.setColor(currentColor);
                                g.setStrokeStyle(Graphics.SOLID);
                                host.requestIcon(iconName);
                            }
                            // One pixel of gap follows each icon.
                            drawX += MainCanvas.iconSize + 1;
                        } else {
                            g.drawString(iconName, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                            drawX += MainCanvas.font
                                    .stringWidth(iconName);
                        }
                        start = markerPos + 1;
                    }
                    if (start >= s.length()) {
                        break;
                    }
                    // Rescanning from start keeps markers that were already consumed from being
                    // found again.
                    iconPos = s.indexOf("\261", start);

                    colorPos = s.indexOf("\244", start);
                } 
                while (true);

                // Moves one row down in forward mode, or one row up in backward mode.
                if (direction == DIR_FORWARD) {
                    drawY += lineHeight;
                    drawIndex++;
                } else {
                    drawY -= lineHeight;
                    drawIndex--;
                }
            } 
            while (true);

            // The up arrow shows when lines exist above topIndex. It also shows when, at the first
            // line in backward mode, the row position paint reached lies above the top margin.
            if (this.topIndex > 0 || (this.topIndex == 0 &&
                    direction != DIR_FORWARD && drawY < MainCanvas.viewTop + margin)) {
                // The arrows sit 6 pixels in from the right edge of the content area.
                MainCanvas.drawUpArrow(g, margin + contentWidth - 6, MainCanvas.viewTop + margin +
                        4);
            }
            // The down arrow shows when lines exist after bottomIndex. It also shows when, at the
            // last line in forward mode, the row position ran past the bottom of the content area.
            if (bottomIndex < lines.size() - 1 ||
                    (bottomIndex == lines.size() - 1 &&
                            direction != DIR_BACKWARD &&
                            drawY > MainCanvas.viewTop + contentHeight + margin)) {
                MainCanvas.drawDownArrow(g, margin + contentWidth - 6, MainCanvas.viewTop + margin +
                        contentHeight - 4);
            }
        }
    }

    public String getName() {
        return item != null ? item.name : null;
    }

    public int getKind() {
        // Reads the item's posX byte, widened to int; -1 when no item is set.
        return item != null ? item.posX : -1;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIndex() {
        return item != null ? item.index : -1;
    }

    public String getSubtitle() {
        return item != null ? item.subtitle : null;
    }

    public String getDetail() {
        return item != null ? item.detail : null;
    }

    public String getUrl() {
        // Returns the item's author field.
        return item != null ? item.author : null;
    }

    public String getSummary() {
        return item != null ? item.summary : null;
    }

    public String getAuthor() {
        // Returns the item's link field.
        return item != null ? item.link : null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItem(MessageInfo item) {
        this.item = item;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }
    /**
     * Maps the type code to one item field: 1 subtitle, 4 author through getUrl, 5 detail, 6
     * summary, and 8 link through getAuthor. Any other code, or a missing item, gives null.
     */
    public String getValueByType() {
        switch (type) {
            default:
                return null;

            case 1:
                return getSubtitle();

            case 5:
                return getDetail();

            case 6:
                return getSummary();

            case 8:
                return getAuthor();

            case 4:
                return getUrl();
        }
    }

    /**
     * Rebuilds the wrapped lines for one message. The marker characters in the raw message and
     * sender are blanked first, so only markers inserted here reach paint.
     */
    public synchronized void setMessage(int kind, String sender, String message, String patterns, short group) {
        // Also locks the lines vector, on top of the instance lock the method takes.
        synchronized (lines) {
            if (MainCanvas.iconMode == 0) {
                // With icons off, no pattern words get icon markers, so the text stays plain.
                patterns = null;
            }

            // trim throws NullPointerException on a null message, so message must be non-null.
            message = message
                    .trim();
            lineWidth = 0;
            cursor = 0;
            markerPos = 0;
            int posIcon = 0;
            // wrapWords is static, so it is replaced on each call and shared by all instances.
            wrapWords = new Vector();
            int lineColor = -1;
            String body = message;
            body = body.replace('\244', ' ');
            body = body.replace('\261', ' ');

            // Group 6 colors every output line with one color and adds no sender prefix. Otherwise
            // a non-null sender gets a colored name prefix, and the lines themselves stay
            // uncolored.
            if (group == 6) {
                lineColor = Paging.colorFor(5);
            } else if (sender != null) {
                // The name is fitted to half the text width in the name font and followed by ': '.
                // lineWidth measures it in the body font.
                String prefix = MainCanvas.fitText(sender.replace('\244', ' ').replace('\261', ' '), textWidth / 2, MainCanvas.nameFont) + ": ";
                int length = body.length();
                // The prefix is framed as a color span, marker, digits, marker, name, closing
                // marker, which is the form paint expects.
                body = "\244" + Paging.colorFor(kind) + "\244" + prefix + "\244" + body;
                // posIcon becomes the length of everything added in front of the body. For
                // example, if colorFor returned 255 and the prefix were 'Al: ', that is 1 + 3 + 1
                // + 4 + 1 = 10 characters, so pattern scanning and wrapping start at index 10.
                posIcon = body.length() - length;

                lineWidth = MainCanvas.font.stringWidth(prefix);
            }

            if (patterns != null && patterns.length() > 0) {

                // From here on, sender holds the trimmed pattern list.
                sender = patterns.trim();

                // Splits the patterns on single spaces; the last piece runs to the end of the
                // string.
                do {
                    markerPos = sender.indexOf(" ", cursor);
                    // The patterns are trimmed, so no space can sit at index 0; a negative result
                    // means no more spaces.
                    if (markerPos <= 0) {
                        wrapWords.addElement(sender.substring(cursor,
                                sender.length()));

                        break;
                    }
                    wrapWords.addElement(sender.substring(cursor, markerPos));
                    cursor = markerPos + 1;
                } 
                while (markerPos > 0);
                // The scan starts past the sender prefix, which posIcon skips when wrapping.
                int pos = posIcon;
                do {
                    if (pos >= body.length()) {
                        break;
                    }
                    // Tries the words in list order at this position.
                    int j = 0;
                    do {
                        if (j >= wrapWords.size()) {
                            break;
                        }
                        String word = wrapWords.elementAt(j).toString();
                        // The first listed word found at pos is wrapped in icon markers. pos then
                        // skips past the word, and the pos++ below steps over the closing marker.
                        // An empty word, from two spaces in the patterns, matches nothing.
                        if (word.length() > 0 && body.startsWith(word, pos)) {
                            body = body
                                    .substring(0, pos)
                                    + "\261"
                                    + word
                                    + "\261"
                                    + body
                                    .substring(pos + word.length(),
                                            body
                                                    .length());
                            pos += word.length();
                            break;
                        }
                        j++;
                    } 
                    while (true);
                    pos++;
                } 
                while (true);
            }

            // strip is where the current output line starts, and posIcon is the scan position.
            // Each pass measures one word ending at a space, an icon marker or the end of the
            // body.
            int strip = 0;
            cursor = 0;
            markerPos = 0;
            // spacePos and iconPos are the next space and the next icon marker from the scan
            // position.
            spacePos = body.indexOf(" ", posIcon);
            int iconPos = body.indexOf("\261", posIcon);
            segmentType = 0;
            segmentWidth = 0;
            do {
                if (posIcon >= body.length()) {
                    break;
                }
                // segmentType 0 means a space ends the word, 1 means an icon marker does, and 2
                // means neither remains, so the word runs to the end.
                if (spacePos < 0) {
                    segmentType = iconPos >= 0 ? 1 : 2;
                } else if (iconPos < 0) {
                    segmentType = 0;
                } else {
                    segmentType = spacePos > iconPos ? 1 : 2;
                    if (iconPos > spacePos) {
                        segmentType = 0;
                    }
                }
                cursor = segmentType != 0 ? segmentType != 1 ?
                        body.length() : iconPos : spacePos;
                // An empty word occurs when the scan sits right on a space or marker; it adds no
                // width.
                if (posIcon < cursor) {
                    String segment = body
                            .substring(posIcon, cursor);
                    segmentWidth = MainCanvas.font
                            .stringWidth(segment);
                    // There are three cases: the word fits on the current line; the word fits on a
                    // fresh line, so the line so far is emitted first; or the word is wider than
                    // any line and is cut by characters.
                    if (lineWidth + segmentWidth <= textWidth) {
                        lineWidth += segmentWidth;
                        posIcon = cursor;
                    } else if (segmentWidth <= textWidth) {
                        // With lineColor set, each emitted line is framed as its own color span,
                        // because paint starts every line in black.
                        if (lineColor != -1) {
                            lines
                                    .addElement("\244"
                                            + lineColor
                                            + "\244"
                                            + body
                                            .substring(
                                                    strip,
                                                    posIcon)
                                            + "\244");
                        } else {
                            lines
                                    .addElement(body
                                            .substring(
                                                    strip,
                                                    posIcon));
                        }
                        strip = posIcon;
                        posIcon = cursor;
                        // The new line starts with this word's width.
                        lineWidth = segmentWidth;
                    } else {
                        // the word alone is wider than a line: break it by characters
                        do {
                            int end;
                            // end advances while the text from posIcon through end, plus
                            // lineWidth, stays under textWidth. For example, with textWidth 100
                            // and characters 8 pixels wide on a fresh line, end stops at posIcon +
                            // 12, since 13 characters would measure 104; the piece emitted holds
                            // 12 characters.
                            for (end = posIcon; end < cursor
                                    && MainCanvas.font.stringWidth(body.substring(posIcon, end + 1))
                                    + lineWidth < textWidth; end++) {
                            }

                            if (lineColor != -1) {
                                lines
                                        .addElement("\244"
                                                + lineColor
                                                + "\244"
                                                + body
                                                .substring(
                                                        strip,
                                                        end)
                                                + "\244");
                            } else {
                                lines
                                        .addElement(body
                                                .substring(
                                                        strip,
                                                        end));
                            }
                            strip = end;
                            posIcon = end;
                            lineWidth = 0;
                        } 
                        // Repeats until the rest of the word fits in one line; that rest then
                        // opens the next line.
                        while (MainCanvas.font.stringWidth(body.substring(posIcon,
                                cursor)) > textWidth);
                        lineWidth = MainCanvas.font
                                .stringWidth(body.substring(posIcon,
                                        cursor));
                        strip = posIcon;
                        posIcon = cursor;
                    }
                }
                if
                (segmentType == 0) {
                    // A space adds spaceWidth to the line and is stepped over; it stays in the
                    // line text.
                    lineWidth += spaceWidth;

                    posIcon++;
                } else if (segmentType == 1) {
                    // An icon needs iconSize plus one pixel. If that would not stay strictly under
                    // textWidth, the line so far is emitted and the icon opens the next line.
                    if
                    (lineWidth + MainCanvas.iconSize + 1 <
                            textWidth) {
                        lineWidth += MainCanvas.iconSize + 1;
                    } else {
                        if (lineColor != -1) {
                            lines
                                    .addElement("\244"
                                            + lineColor
                                            + "\244"
                                            + body
                                            .substring(
                                                    strip,
                                                    posIcon)
                                            + "\244");
                        } else {
                            lines
                                    .addElement(body
                                            .substring(
                                                    strip,
                                                    posIcon));
                        }
                        strip = posIcon;
                        lineWidth = MainCanvas.iconSize + 1;
                    }
                    // cursor is on the opening icon marker, so scanning resumes just past the
                    // closing one.
                    posIcon = body.indexOf("\261", cursor + 1) + 1;
                }
                // After the last word (segment 2) or at the end of the body, the remainder from
                // strip becomes the final line.
                if (segmentType != 2 && posIcon < body.length()) {
                    spacePos = body.indexOf(" ", posIcon);
                    iconPos = body.indexOf("\261", posIcon);
                    continue;
                }
                if (lineColor != -1) {
                    lines
                            .addElement("\244"
                                    + lineColor
                                    + "\244"
                                    + body.substring(
                                    strip,
                                    body.length())
                                    + "\244");
                } else {
                    lines
                            .addElement(body.substring(
                                    strip,
                                    body.length()));
                }
                break;
            } 
            while (true);

            // Keeps only the newest 100 lines, dropping from the front.
            while (lines.size() > 100) {
                lines.removeElementAt(0);
            }
            // The window ends on the last line and reaches contentHeight / lineHeight rows above
            // it. For example, with 10 lines, contentHeight 100 and lineHeight 16, topIndex is 9 -
            // 6 = 3, and paint draws upward from the bottom. With 4 lines, topIndex would be
            // negative, so it is clamped to 0 and the lines are drawn from the top.
            bottomIndex = lines.size() - 1;
            this.topIndex = bottomIndex - contentHeight / lineHeight;
            if (this.topIndex < 0) {
                this.topIndex = 0;
                direction = DIR_FORWARD;
            } else {
                direction = DIR_BACKWARD;
            }
        }
    }

    /**
     * Returns false only when there are no lines. In forward mode with lines above, the window
     * moves up one line. From backward mode, the first call only switches to forward, so paint
     * anchors the same window at the top instead.
     */
    public boolean scrollUp() {
        synchronized (this) {
            if (lines.size() > 0) {
                if (this.topIndex > 0 && direction == DIR_FORWARD) {
                    this.topIndex--;
                    bottomIndex--;
                }
                direction = DIR_FORWARD;
                return true;
            }
            return false;
        }
    }

    /**
     * In backward mode with lines below, the window moves down one line. It then adds lineHeight
     * for each line in the window and switches to backward once that fills contentHeight, pinning
     * the last line to the bottom. For example, 7 lines of 16 pixels make 112, which is at least
     * 100, so the mode becomes backward.
     */
    public boolean scrollDown() {
        synchronized (this) {
            if (lines.size() > 0) {
                if (bottomIndex < lines.size() - 1 && direction == DIR_BACKWARD) {
                    this.topIndex++;
                    bottomIndex++;
                }
                int i = 0;
                for (int j = this.topIndex; j <= bottomIndex; j++) {
                    i += lineHeight;
                }

                if (i >= contentHeight) {
                    direction = DIR_BACKWARD;
                }
                return true;
            }
            return false;
        }
    }

    private int lineWidth = 0;
    /**
     * cursor, markerPos, drawY and wrapWords are static, so every instance shares one copy; paint
     * and setMessage reset them before use.
     */
    private static int cursor;
    private int spacePos = -1;
    private static int markerPos;
    /**
     * These hold paint's position and color state while it works through one line.
     */
    private int drawX = 0;
    private static int drawY;
    private int drawIndex = 0;
    /**
     * Wrapping state for the current word in setMessage.
     */
    private int segmentType = 0;
    private int segmentWidth = 0;
    private int currentColor = 0;
    private boolean colored = false;
    private static Vector wrapWords;



    static {
        // Derives the layout sizes from MainCanvas, so MainCanvas view sizes and font must be
        // ready before this class loads. For example, a view 176 pixels wide gives contentWidth
        // 172 and textWidth 159.
        MultiME.classLoaded("ce");
        margin = 2;
        contentHeight = MainCanvas.viewHeight - 2 * margin;
        contentWidth = MainCanvas.viewWidth - 2 * margin;
        DIR_FORWARD = 0;
        DIR_BACKWARD = 1;
        textWidth = contentWidth - 13;
        spaceWidth = MainCanvas.font.stringWidth(" ");
        cursor = 0;
        markerPos = 0;
        drawY = 0;
        wrapWords = new Vector();
    }

    /**
     * Repeats the static initializer's steps, so the shared layout can be rebuilt after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ce");
        margin = 2;
        contentHeight = MainCanvas.viewHeight - 2 * margin;
        contentWidth = MainCanvas.viewWidth - 2 * margin;
        DIR_FORWARD = 0;
        DIR_BACKWARD = 1;
        textWidth = contentWidth - 13;
        spaceWidth = MainCanvas.font.stringWidth(" ");
        cursor = 0;
        markerPos = 0;
        drawY = 0;
        wrapWords = new Vector();
    }

    /**
     * Zeroes the shared sizes and drops wrapWords. DIR_FORWARD and DIR_BACKWARD both become 0
     * until staticClinitSuperClone restores them.
     */
    public static void staticSuperCleaningRoutine() {
        margin = 0;
        contentHeight = 0;
        contentWidth = 0;
        DIR_FORWARD = 0;
        DIR_BACKWARD = 0;
        cursor = 0;
        markerPos = 0;
        drawY = 0;
        wrapWords = null;
    }
}
