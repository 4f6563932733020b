/*
 * Keeps the wrapped lines of a message view and draws the window firstLine..lastLine of them.
 * setContent turns a sender, a message and optional icon words into lines marked up with "¤"
 * colour marks and "±" icon marks, wrapped to wrapWidth, and appends them. paint reads those marks
 * back to switch colours and draw icons, and scrollUp and scrollDown move the window. direction
 * decides whether painting anchors firstLine at the top of the view or lastLine at the bottom.
 * tokenEnd, markEnd, lineY and tokens are static scratch shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class ScrollText
{
  public static int margin = 2;
  public static int viewHeight;
  public static int viewWidth;
  /**
   * Appended to by each setContent call and trimmed there to the newest 100; every entry carries
   * its own colour and icon marks.
   */
  private Vector lines;
  private int lineHeight;
  /**
   * Inclusive index range of lines shown; setContent puts lastLine on the newest line.
   */
  private int firstLine = 0;
  private int lastLine = 0;
  private boolean selected = false;
  private int kind;
  private String label = null;
  private int tag = 0;
  private ItemRecord record = null;
  /**
   * With dirDown, paint starts at firstLine and moves down from the top. With dirUp, it starts at
   * lastLine and moves up from the bottom edge, so the newest line sits at the bottom.
   */
  public static int dirDown;
  public static int dirUp;
  public int direction;
  private static int wrapWidth;
  private static int spaceWidth;
  private static int tokenEnd;
  private static int markEnd;
  private MainCanvas host;
  private static int lineY;
  private int drawIndex;
  private int splitType;
  private int spaceIndex;
  private int segmentWidth;
  private int penX;
  private int penColor;
  private boolean colorOn;
  private int lineUsed;
  private static Vector tokens;
  
  static
  {
    MultiME.classLoaded("dl");
    viewHeight = MainCanvas.screenHeight - 2 * margin;
    viewWidth = MainCanvas.screenWidth - 2 * margin;dirDown = 0;dirUp = 1;
   
    // Keeps 13 pixels of each line free of text. For example, a screen width of 176 gives
    // viewWidth 172 and wrapWidth 159, and the scroll arrows drawn at margin + viewWidth - 6 land
    // in that strip.
    wrapWidth = viewWidth - 13;
    spaceWidth = MainCanvas.font.stringWidth(" ");tokenEnd = 0;markEnd = 0;lineY = 0;tokens = new Vector();
  }
  
  public ScrollText(ItemRecord record, int kind, String label, int tag, MainCanvas host)
  {
    // lines starts empty, so paint draws nothing until setContent has run.
    direction = dirDown;
    drawIndex = 0;splitType = 0;spaceIndex = -1;segmentWidth = 0;penX = 0;penColor = 0;colorOn = false;lineUsed = 0;
    
    this.record = record;
    this.kind = kind;
    this.host = host;
    this.label = label;
    this.tag = tag;
    lines = new Vector();
    lineHeight = MainCanvas.lineHeight;
  }
  
  public void paint(Graphics graphics)
  {
    synchronized (this)
    {
      if (lines.size() > 0)
      {
        graphics.setFont(MainCanvas.font);
        
        drawIndex = (direction == dirDown ? firstLine : lastLine);
        
        // Bottom-up painting starts one lineHeight above the bottom edge of the view.
        lineY = (direction == dirDown ? MainCanvas.viewTop + margin : MainCanvas.viewTop + margin + viewHeight - lineHeight);
        
        String line = null;
        
        int segType = 0;
        penX = 0;
        
        // Colour state is reset once per paint, not per line, so a colour left open carries on
        // into the next line drawn.
        graphics.setColor(0, 0, 0);penColor = 0;
        colorOn = false;
        int iconMark;
        while (direction == dirDown ? drawIndex <= lastLine : drawIndex >= firstLine)
        {
          line = lines.elementAt(drawIndex).toString();
          tokenEnd = 0;markEnd = 0;
          
          penX = (margin + 3);
          
          int pos = 0;
          // "¤" toggles a colour ("¤color¤" opens, a single "¤" closes), "±name±" is an icon
          int colorMark = line.indexOf("¤", tokenEnd);
          iconMark = line.indexOf("±", tokenEnd);segType = 0;
          
          while (pos < line.length())
          {
            if (colorMark < 0) {
              if (iconMark < 0) {
                segType = 2;
              } else {
                segType = 1;
              }
            }
            else if (iconMark < 0) {
              segType = 0;
            } else if (colorMark > iconMark) {
              segType = 1;
            } else if (iconMark > colorMark) {
              segType = 0;
            } else {
              segType = 2;
            }
            // Example: line "hi ¤255¤red¤". The first ¤ at 3 gives segType 0, so "hi " is drawn
            // and the number between the first and second ¤ becomes penColor 255. "red" is drawn
            // in that colour, and the ¤ at 11 closes it back to black.
            tokenEnd = (segType == 0 ? colorMark : segType == 1 ? iconMark : line.length());
            
            String segment = line.substring(pos, tokenEnd);
            
            graphics.drawString(segment, penX, lineY, Graphics.TOP | Graphics.LEFT);
            
            penX += MainCanvas.font.stringWidth(segment);
            
            pos = tokenEnd;
            if (segType == 0)
            {
              if (colorOn)
              {
                penColor = 0;
                graphics.setColor(penColor);
                colorOn = false;
              }
              else
              {
                // An opening mark is read as the int between this ¤ and the next one. A mark met
                // while colorOn is true only closes the colour, so a closing mark carries no
                // number.
                tokenEnd = line.indexOf("¤", colorMark + 1);
                penColor = Integer.parseInt(line.substring(colorMark + 1, tokenEnd));
                graphics.setColor(penColor);
                colorOn = true;
              }
              pos = tokenEnd + 1;
            }
            else if (segType == 1)
            {
              // The icon name runs up to the matching closing ±; pos later resumes just after it.
              markEnd = line.indexOf("±", tokenEnd + 1);
              String iconName = line.substring(tokenEnd + 1, markEnd);
              
              if (MainCanvas.iconMode == 1)
              {
                CachedImage icon = null;
                // The pixels are drawn as an iconSize by iconSize block with alpha processing
                // turned on.
                if ((icon = IconGrid.lookup(iconName)) != null) {
                  graphics.drawRGB(icon.pixels, 0, MainCanvas.iconSize, penX, lineY, MainCanvas.iconSize, MainCanvas.iconSize, true);
                } else {
                  // placeholder frame until the icon is available
                  graphics.setColor(200, 200, 200);
                  graphics.setStrokeStyle(Graphics.DOTTED);
                  graphics.drawRect(penX, lineY, MainCanvas.iconSize, MainCanvas.iconSize);
                  // Restores the text colour and solid stroke before asking host for the icon, so
                  // the text that follows is unaffected.
                  graphics.setColor(penColor);
                  graphics.setStrokeStyle(Graphics.SOLID);
                  host.requestIcon(iconName);
                }
                // Advances by iconSize + 1, the same width setContent reserves for each icon when
                // wrapping.
                penX += MainCanvas.iconSize + 1;
              }
              else
              {
                graphics.drawString(iconName, penX, lineY, Graphics.TOP | Graphics.LEFT);
                penX += MainCanvas.font.stringWidth(iconName);
              }
              pos = markEnd + 1;
            }
            // Once the line is used up, painting moves to the next line; otherwise both marks are
            // searched again from pos.
            if (pos >= line.length()) {
              break;
            }
            iconMark = line.indexOf("±", pos);
            colorMark = line.indexOf("¤", pos);
          }

          if (direction == dirDown)
          {
            lineY += lineHeight;
            drawIndex += 1;
          }
          else
          {
            lineY -= lineHeight;
            drawIndex -= 1;
          }
        }
        // more lines above the view
        if ((firstLine > 0) || ((firstLine == 0) && (direction != dirDown) && (lineY < MainCanvas.viewTop + margin))) {
          MainCanvas.drawUpArrow(graphics, margin + viewWidth - 6, MainCanvas.viewTop + margin + 4);
        }
        // more lines below the view
        if ((lastLine < lines.size() - 1) || ((lastLine == lines.size() - 1) && (direction != dirUp) && (lineY > MainCanvas.viewTop + viewHeight + margin))) {
          // Likewise, it also appears when top-down painting of the last line ended below the view
          // bottom.
          MainCanvas.drawDownArrow(graphics, margin + viewWidth - 6, MainCanvas.viewTop + margin + viewHeight - 4);
        }
      }
    }
  }
  
  public String getName()
  {
    return record != null ? record.name : null;
  }
  
  public int getLevel()
  {
    // Returns the record's posX, or -1 without a record.
    return record != null ? record.posX : -1;
  }
  
  public int getTag()
  {
    return tag;
  }
  
  public void setTag(int tag)
  {
    this.tag = tag;
  }
  
  public int getId()
  {
    return record != null ? record.id : -1;
  }
  
  public String getSubtitle()
  {
    return record != null ? record.subtitle : null;
  }
  
  public String getNote()
  {
    return record != null ? record.note : null;
  }
  
  public String getExtra()
  {
    return record != null ? record.extra : null;
  }
  
  public String getInfo()
  {
    return record != null ? record.info : null;
  }
  
  public String getCaption()
  {
    return record != null ? record.caption : null;
  }
  
  public int getKind()
  {
    return kind;
  }
  
  public void setKind(int kind)
  {
    this.kind = kind;
  }
  
  public void setRecord(ItemRecord record)
  {
    this.record = record;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public synchronized boolean isSelected()
  {
    return selected;
  }
  
  public synchronized void setSelected(boolean selected)
  {
    this.selected = selected;
  }
  
  /**
   * kind picks the record text: 1 subtitle, 4 extra, 5 note, 6 info, 8 caption. Any other kind, or
   * no record, gives null.
   */
  public String getDisplayText()
  {
    String str = null;
    switch (kind)
    {
    case 1: 
      str = getSubtitle();
      break;
    case 4: 
      str = getExtra();
      break;
    case 5: 
      str = getNote();
      break;
    case 6: 
      str = getInfo();
      break;
    case 8: 
      str = getCaption();
    }
    return str;
  }
  
  /**
   * Wraps one message into lines and appends them to the existing ones, keeps the newest 100, then
   * points the window at the newest. It locks both this instance and lines.
   */
  public synchronized void setContent(int colorIndex, String sender, String message, String iconWords, short messageType)
  {
    synchronized (lines)
    {
      // With iconMode 0 no icon words are marked, so the message is wrapped as plain text.
      if (MainCanvas.iconMode == 0) {
        iconWords = null;
      }
      String text = message.trim();
      
      lineUsed = 0;
      tokenEnd = 0;markEnd = 0;
      tokens = new Vector();
      // -1 stores each line as built; any other value wraps every stored line in its own colour
      // marks.
      int lineColor = -1;
      
      // Marker characters in user text and in the sender become spaces so they cannot open colours
      // or icons.
      String body = text.replace('¤', ' ').replace('±', ' ');
      
      int prefixLength = 0;
      if (messageType == 6)
      {
        // Type 6 messages get no sender prefix, and every wrapped line is coloured with
        // Paging.colorFor(5).
        lineColor = Paging.colorFor(5);
      }
      else if (sender != null)
      {
        // The sender is fitted into half of wrapWidth using nameFont, then ": " is added.
        String prefix = new StringBuffer(MainCanvas.fitText(sender.replace('¤', ' ').replace('±', ' '), wrapWidth / 2, MainCanvas.nameFont)).append(": ").toString();
        
        int length = body.length();
        // body becomes "¤c¤prefix¤text", which opens the sender colour before the prefix and
        // closes it after. With c = 255 and prefix "Al: ", the added part is 5 + 4 + 1 = 10 chars,
        // which is prefixLength.
        body = new StringBuffer("¤").append(Paging.colorFor(colorIndex)).append("¤").append(prefix).append("¤").append(body).toString();
        
        prefixLength = body.length() - length;
        // Width already used on the first line; the wrap pass starts after the prefix, but
        // lineStart 0 keeps the prefix in that first line.
        lineUsed = MainCanvas.font.stringWidth(prefix);
      }
      if ((iconWords != null) && (iconWords.length() > 0))
      {
        String words = iconWords.trim();
        // Splits on single spaces into tokens, e.g. "ok hi" gives "ok" and "hi"; the last word is
        // taken once no further space is found.
        do
        {
          markEnd = words.indexOf(" ", tokenEnd);
          if (markEnd <= 0)
          {
            String word = words.substring(tokenEnd, words.length());
            tokens.addElement(word);
            break;
          }
          String word = words.substring(tokenEnd, markEnd);
          tokens.addElement(word);
          tokenEnd = markEnd + 1;
        } while (markEnd > 0);
        // wrap every icon word found in the text after the sender prefix with "±" markers; an empty
        // word, from two spaces in the list, matches nothing
        for (int i = prefixLength; i < body.length(); i++) {
          for (int t = 0; t < tokens.size(); t++)
          {
            String word = tokens.elementAt(t).toString();
            if ((word.length() > 0) && body.startsWith(word, i))
            {
              body = new StringBuffer(body.substring(0, i)).append("±").append(word).append("±").append(body.substring(i + word.length(), body.length())).toString();
              
              i += word.length();
              break;
            }
          }
        }
      }
      // The wrap pass measures from just after the prefix, while lines are cut from lineStart.
      int pos = prefixLength;int lineStart = 0;tokenEnd = 0;markEnd = 0;
      
      spaceIndex = body.indexOf(" ", pos);
      int iconIndex = body.indexOf("±", pos);
      
      splitType = 0;segmentWidth = 0;
      
      while (pos < body.length())
      {
        if (spaceIndex < 0)
        {
          if (iconIndex < 0) {
            splitType = 2;
          } else {
            splitType = 1;
          }
        }
        else if (iconIndex < 0) {
          splitType = 0;
        } else if (spaceIndex > iconIndex) {
          splitType = 1;
        } else if (iconIndex > spaceIndex) {
          splitType = 0;
        } else {
          splitType = 2;
        }
        // splitType 0 stops the next word at a space, 1 at an icon mark, and 2 at the end of body.
        tokenEnd = (splitType == 0 ? spaceIndex : splitType == 1 ? iconIndex : body.length());
        
        // Equal when a space or icon follows directly, so there is no word to measure.
        if (pos < tokenEnd)
        {
          String word = body.substring(pos, tokenEnd);
          segmentWidth = MainCanvas.font.stringWidth(word);
          if (lineUsed + segmentWidth <= wrapWidth)
          {
            lineUsed += segmentWidth;
            pos = tokenEnd;
          }
          else if (segmentWidth <= wrapWidth)
          {
            if (lineColor != -1) {
              lines.addElement(new StringBuffer("¤").append(lineColor).append("¤").append(body.substring(lineStart, pos)).append("¤").toString());
            } else {
              lines.addElement(body.substring(lineStart, pos));
            }
            lineStart = pos;pos = tokenEnd;
            lineUsed = segmentWidth;
          }
          else
          {
            // word wider than a line: break it by characters
            do
            {
              int cut;
              // cut grows while the piece plus lineUsed stays strictly below wrapWidth. The first
              // chunk also carries whatever was already on the line; later chunks start with
              // lineUsed 0.
              for (cut = pos; (cut < tokenEnd) && (MainCanvas.font.stringWidth(body.substring(pos, cut + 1)) + lineUsed < wrapWidth); cut++) {}
              if (lineColor != -1) {
                lines.addElement(new StringBuffer("¤").append(lineColor).append("¤").append(body.substring(lineStart, cut)).append("¤").toString());
              } else {
                lines.addElement(body.substring(lineStart, cut));
              }
              lineStart = cut;pos = cut;
              lineUsed = 0;
            } while (MainCanvas.font.stringWidth(body.substring(pos, tokenEnd)) > wrapWidth);
            // What is left of the long word opens the new line with its measured width.
            lineUsed = MainCanvas.font.stringWidth(body.substring(pos, tokenEnd));
            lineStart = pos;pos = tokenEnd;
          }
        }
        if (splitType == 1) {
          // An icon takes iconSize + 1 pixels. If that does not fit, the line is cut before the
          // icon, which then starts the next line.
          if (lineUsed + MainCanvas.iconSize + 1 < wrapWidth)
          {
            lineUsed += MainCanvas.iconSize + 1;
          }
          else
          {
            if (lineColor != -1) {
              lines.addElement(new StringBuffer("¤").append(lineColor).append("¤").append(body.substring(lineStart, pos)).append("¤").toString());
            } else {
              lines.addElement(body.substring(lineStart, pos));
            }
            lineStart = pos;
            lineUsed = (MainCanvas.iconSize + 1);
          }
          // Jumps past the closing ±; the icon name's text width is never counted.
          pos = body.indexOf("±", tokenEnd + 1) + 1;
        } else if (splitType == 0) {
          lineUsed += spaceWidth;
          pos++;
        }
        // With no further space or icon, or at the end of body, everything from lineStart becomes
        // the last line.
        if ((splitType != 2) && (pos < body.length()))
        {
          spaceIndex = body.indexOf(" ", pos);
          iconIndex = body.indexOf("±", pos);
        }
        else
        {
          if (lineColor != -1) {
            lines.addElement(new StringBuffer("¤").append(lineColor).append("¤").append(body.substring(lineStart, body.length())).append("¤").toString());
          } else {
            lines.addElement(body.substring(lineStart, body.length()));
          }
          break;
        }
      }
      // Drops the oldest lines, so the list never holds more than 100.
      while (lines.size() > 100) {
        lines.removeElementAt(0);
      }
      lastLine = (lines.size() - 1);
      // Example: viewHeight 204 and lineHeight 15 give 13, so with 20 lines the window is 6..19.
      // That is 14 lines, or 210 pixels, painted bottom-up with the top one partly cut. With 5
      // lines firstLine drops to 0 and painting is top-down.
      firstLine = (lastLine - viewHeight / lineHeight);
      if (firstLine < 0)
      {
        firstLine = 0;
        direction = dirDown;
      }
      else
      {
        direction = dirUp;
      }
    }
  }
  
  /**
   * Moves the window only while direction is dirDown. A call made while dirUp just switches to
   * top-down painting of the same window, which brings its clipped top line fully into view.
   * Returns true whenever any line exists.
   */
  public boolean scrollUp()
  {
    synchronized (this)
    {
      if (lines.size() > 0)
      {
        if ((firstLine > 0) && (direction == dirDown))
        {
          firstLine -= 1;
          lastLine -= 1;
        }
        direction = dirDown;

        return true;
      }
      return false;
    }
  }
  
  /**
   * Moves the window down only while dirUp. It then sums lineHeight over the window and switches
   * to dirUp once the total reaches viewHeight, e.g. 14 × 15 = 210 ≥ 204, so the last line is
   * anchored to the bottom.
   */
  public boolean scrollDown()
  {
    synchronized (this)
    {
      if (lines.size() > 0)
      {
        if ((lastLine < lines.size() - 1) && (direction == dirUp))
        {
          firstLine += 1;
          lastLine += 1;
        }
        int total = 0;
        int index = firstLine;
        do
        {
          total += lineHeight;
          index++;
        } while (index <= lastLine);
        if (total >= viewHeight) {
          direction = dirUp;
        }
        return true;
      }
      return false;
    }
  }
  
  /**
   * Runs the static initializer's steps again, including setting margin back to 2.
   */
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("dl");
    margin = 2;
    viewHeight = MainCanvas.screenHeight - 2 * margin;
    viewWidth = MainCanvas.screenWidth - 2 * margin;dirDown = 0;dirUp = 1;
    
    wrapWidth = viewWidth - 13;
    spaceWidth = MainCanvas.font.stringWidth(" ");tokenEnd = 0;markEnd = 0;lineY = 0;tokens = new Vector();
  }
  
  /**
   * Zeroes the static sizes and drops tokens; wrapWidth and spaceWidth keep their values.
   */
  public static void staticSuperCleaningRoutine()
  {
    margin = 0;
    viewHeight = 0;
    viewWidth = 0;
    dirDown = 0;
    dirUp = 0;
    tokenEnd = 0;
    markEnd = 0;
    lineY = 0;
    tokens = null;
  }
}
