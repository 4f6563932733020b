/*
 * Keeps a scrolling pick list of MenuItem entries with a committed choice, selectedIndex, and a
 * moving cursor, cursorIndex. paintItem draws the closed field showing the committed label, while
 * paintList draws the open list as rows firstVisible through lastVisible. moveUp and moveDown
 * shift the cursor with wrap-around and keep that window at most MainCanvas.visibleLines rows;
 * commitSelection keeps the cursor, while revertCursor drops it and rebuilds the window around the
 * choice. Until revertCursor or a move runs, both window bounds stay 0, so paintList draws only
 * the first row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class ScrollList
{
	public String title;
	public int posX;
	public int posY;
	public int selectedIndex = 0;
	public int cursorIndex = 0;
	public int width;
	public Vector items;
	/**
	 * Inclusive bounds of the rows paintList draws.
	 */
	public int firstVisible = 0;
	public int lastVisible = 0;

	static
	{
		MultiME.classLoaded("df");
	}
	
	public ScrollList (String title,int posX,int posY,int selectedIndex,int width,Vector items)
	{
		this.title = title;
		this.posX = posX;
		this.posY = posY;
		this.selectedIndex = selectedIndex;
		this.items = items;
		this.width = width;
	}

	public void paintItem (Graphics g,int left,int top,int right,int bottom,boolean selected)
	{
		Paging.drawFrame(g,left,right,top,bottom);
		// Highlight selected item
		if (selected) {
			Paging.drawSelection(g,left,right,top,bottom);
		}
		g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		MainCanvas.drawArrow(g,right - 10,top + MainCanvas.lineHeight / 2);
		// Shows the committed choice, not the cursor, with 10 px kept clear at the right for the
		// arrow.
		String line = MainCanvas.fitTextToWidth(((MenuItem)items.elementAt(selectedIndex)).label,right - left - 10,g);
		g.drawString(line,left + 2,top + 1,Graphics.LEFT | Graphics.TOP);
	}

	// Draws the opened list centered on the screen
	public void paintList (Graphics g)
	{
		// The box is always visibleLines rows high and centred; for example, screenWidth 240 and
		// width 200 give x = 20, and a short list leaves blank rows.
		int heightTotal = MainCanvas.visibleLines * MainCanvas.lineHeight;
		int x = MainCanvas.screenWidth / 2 - width / 2;
		int y = MainCanvas.screenHeight / 2 - heightTotal / 2;
		int top = y;

		g.setColor (255,255,255);
		g.fillRect (x,y,width,heightTotal);

		for (int i = firstVisible;i <= lastVisible;i++) {
			if (i == cursorIndex) {
// Highlight selected item
				g.setColor(226,226,226);
				g.fillRect(x,y,width,MainCanvas.lineHeight);
			}
			g.setColor(0,0,0);
			// Text starts 16 px in, leaving a column for the 12 by 12 marker icon drawn on the
			// committed row.
			g.drawString(MainCanvas.fitTextToWidth(((MenuItem)items.elementAt(i)).label,width - 4 - MainCanvas.lineHeight,g),x + 4 + 12,y,Graphics.LEFT | Graphics.TOP);
			if (i == selectedIndex) {
				g.drawRGB(MainCanvas.getIcon(1),0,12,x + MainCanvas.lineHeight / 2 - 6,y + (MainCanvas.lineHeight - 12) / 2,12,12,true);
			}
			y = y + MainCanvas.lineHeight;
		}
		g.setColor(0,0,0);
		g.drawRect(x,top,width,heightTotal);
	}

	public void moveDown ()
	{
		// With 10 items and 5 rows, cursor 4 in window 0..4 scrolls the window to 1..5, while
		// cursor 9 at the end wraps to 0 with window 0..4.
		if (cursorIndex == lastVisible) {
			if (lastVisible == items.size() - 1) {
// Return to start of list
				firstVisible = 0;
				cursorIndex = 0;
				clampLastVisible();
			} else {
				// Scroll down 1
				cursorIndex++;
				lastVisible++;
				clampFirstVisible();
			}
		} else {
			cursorIndex++;
		}
	}

	public void moveUp ()
	{
		// With 10 items and 5 rows, cursor 0 in window 0..4 wraps to 9 with window 5..9.
		if (cursorIndex == firstVisible) {
			if (firstVisible == 0) {
// Go to end of list
				cursorIndex = items.size() - 1;
				lastVisible = items.size() - 1;
				clampFirstVisible();
			} else {
				// Scroll up 1
				cursorIndex--;
				firstVisible--;
				clampLastVisible();
			}
		} else {
			cursorIndex--;
		}
	}

	public void commitSelection ()
	{
		synchronized (this) {
			selectedIndex = cursorIndex;
		}
	}

	public void revertCursor ()
	{
		cursorIndex = selectedIndex;
		// A choice on the first page starts the window at 0; otherwise it becomes the bottom row,
		// so choice 7 with 5 rows gives window 3..7.
		if (cursorIndex < MainCanvas.visibleLines) {
			firstVisible = 0;
			clampLastVisible();
		} else {
			lastVisible = cursorIndex;
			clampFirstVisible();
		}
	}

	private void clampFirstVisible ()
	{
		// Floors the window start at 0 so the window spans at most visibleLines rows ending at
		// lastVisible.
		if (lastVisible - (MainCanvas.visibleLines - 1) <= 0) {
			firstVisible = 0;
		} else {
			firstVisible = lastVisible - (MainCanvas.visibleLines - 1);
		}
	}

	private void clampLastVisible ()
	{
		// Caps the window end at the last item, so 3 items with 5 rows give window 0..2.
		if (firstVisible + (MainCanvas.visibleLines - 1) >= items.size() - 1) {
			lastVisible = items.size() - 1;
		} else {
			lastVisible = firstVisible + (MainCanvas.visibleLines - 1);
		}
	}

	public static void staticClinitSuperClone ()
	{
		MultiME.classLoaded("df");
	}

	public static void staticSuperCleaningRoutine ()
	{
	}
}
