/*
 * Draws a box with Paging.drawFrame, adds a highlight strip lineWidth wide at the left when
 * selected, then draws body in a small proportional font one char at a time. The text wraps
 * whenever the width used passes lineWidth, and drawing stops after maxLines lines; title and hint
 * are not drawn here.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class WrappedLabel
{
  public String title;
  public String body;
  public String hint;
  /**
   * Defaults of 1 line and 5 pixels hold only one or two narrow characters, so both are usually
   * set before drawing.
   */
  public int maxLines = 1;
  public int lineWidth = 5;
  
  static
  {
    MultiME.classLoaded("j");
  }
  
  public void drawBox(Graphics graphics, int x, int y, int right, int bottom, boolean selected)
  {
    Paging.drawFrame(graphics, x, right, y, bottom);
    if (selected) {
      Paging.drawHighlight(graphics, x, x + lineWidth, y, bottom);
    }
    if ((body != null) && (body.length() > 0))
    {
      graphics.setColor(0, 0, 0);
      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      Font font = graphics.getFont();
      char[] chars = new char[body.length()];
      body.getChars(0, body.length(), chars, 0);
      int used = 0;
      int charCount = 0;
      int lineNo = 1;
      int textY = y + 1;
      int textX = x + 2;
      for (int idx = 0; idx < chars.length; idx++)
      {
        char c = chars[idx];
        
        int charWidth = font.charWidth(c);
        used += charWidth;
        // The char that overflows starts the next line with used set to its own width. On the last
        // allowed line drawing stops, and the rest of body is dropped. E.g. lineWidth 10 with
        // 4-pixel chars moves the third char down, since 12 > 10.
        if (used > lineWidth)
        {
          if (lineNo >= maxLines) {
            break;
          }
          lineNo++;
          textY = textY + font.getHeight() + 1;
          used = charWidth;
          textX = x + 2;
        }
        graphics.drawChar(c, textX, textY, Graphics.TOP | Graphics.LEFT);
        // The next char goes at the left edge plus 2, plus the width used so far on this line.
        textX = used + x + 2;
      }
    }
  }
  
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("j");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
