package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/** A list of selectable elements */
public class ListMenu {

	/** Items title */
	public String title;
	/** X position on Canvas */
	public int originX;
	/** Y position on Canvas */
	public int originY;
	/** List items */
	public Vector items;
	/** Selected element's index */
	public int selectedIndex=0;
	/** Currently hovered element */
	public int cursorIndex=0;
	/** Width size */
	public int width;
	/** First visible item (if there are too many) */
	public int firstVisible=0;
	/** Last visible item (if there are too many) */
	public int lastVisible=0;
	
	static {
		MultiME.classLoaded("by");
	}
	
	/**
	 * Create list menu
	 * @param title Menu title
	 * @param originX X position on Canvas
	 * @param originY Y position on Canvas
	 * @param selectedIndex Selected element index
	 * @param width Width size
	 * @param items List items
	 */
	public ListMenu(String title,int originX,int originY,int selectedIndex,int width,Vector items){
		this.title=title;
		this.originX=originX;
		this.originY=originY;
		this.selectedIndex=selectedIndex;
		this.items=items;
		this.width=width;
	}

	/** 
	 * Paints a value of the list 
	 * @param gr Canvas Graphics object
	 * @param x Component's X origin
	 * @param y Component's Y origin
	 * @param right Component's right edge
	 * @param bottom Component's bottom edge
	 * @param selected Is item selected (with visible cursors)
	 */
	public void paintValue(Graphics gr,int x,int y,int right,int bottom,boolean selected){
		Paging.drawFrame(gr,x,right,y,bottom);
		if(selected)
			Paging.drawSelection(gr,x,right,y,bottom);
		
		gr.setColor(0,0,0);
		gr.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));		
		
		//Arrows
		MainCanvas.drawArrow(gr,right-10,y+MainCanvas.lineHeight/2);
		
		//Text
		gr.drawString(MainCanvas.fitTextToWidth(((MenuOption)items.elementAt(selectedIndex)).caption,right-x-10,gr),x+2,y+1,Graphics.TOP|Graphics.LEFT);
	}
	
	/** Paints a floating list menu*/
	public void paintList(Graphics gr){
	//Draws the frame containing the elements
		int Height=MainCanvas.visibleLines*MainCanvas.lineHeight;
		
		// top keeps the original corner, since y is advanced per row inside the loop and the
		// border must be drawn from the top.
		int x=MainCanvas.screenWidth/2-width/2;
		int y=MainCanvas.screenHeight/2-Height/2,top=y;
		gr.setColor(255,255,255);
		gr.fillRect(x,y,width,Height);

	//Draws the list
		for(int i=firstVisible;i<=lastVisible;i++){
			//Current element's highlight
			if(i==cursorIndex){
				gr.setColor(226,226,226);
				gr.fillRect(x,y,width,MainCanvas.lineHeight);
			}
			
			gr.setColor(0,0,0);
			//Element text
			gr.drawString(MainCanvas.fitTextToWidth(((MenuOption)items.elementAt(i)).caption,width-4-MainCanvas.lineHeight,gr),x+4+12,y,Graphics.TOP|Graphics.LEFT);
			//Element icon for current element
			if(i==selectedIndex)
				gr.drawRGB(MainCanvas.getIcon(1),0,12,x+MainCanvas.lineHeight/2-6,y+(MainCanvas.lineHeight-12)/2,12,12,true);
			
			//Increases to next element
			y+=MainCanvas.lineHeight;
		}
		
		gr.setColor(0,0,0);
		gr.drawRect(x,top,width,Height);
	}
	
	/** Moves cursor down the list */
	public void moveCursorDown(){
		// Moving past the last visible row either wraps to the top of the list or scrolls the
		// window down by one row.
		if(cursorIndex==lastVisible){
			// At the end of the list the cursor wraps to item 0 and the window is rebuilt from the
			// top.
			if(lastVisible==items.size()-1){
				firstVisible=0;
				cursorIndex=0;
				
				computeLastVisible();
			} else {
				cursorIndex++;
				lastVisible++;

				computeFirstVisible();
			}
		} else cursorIndex++;
	}
	
	/** Moves cursor up the list */
	public void moveCursorUp(){
		// At the top of the window, moving up either wraps to the last item or scrolls the window
		// up by one row.
		if(cursorIndex==firstVisible){
			if(firstVisible==0){
				// An empty list gives -1 here, so the cursor and window point at no item.
				cursorIndex=items.size()-1;
				lastVisible=items.size()-1;
				
				computeFirstVisible();				
			} else {
				cursorIndex--;
				firstVisible--;
				
				computeLastVisible();
			} 
		} else cursorIndex--;
	}
	
	/** Saves the currently selected item */
	public void selectCursor(){
		// Writes selectedIndex under the list lock.
		synchronized(this){
			selectedIndex=cursorIndex;
		}
	}
	
	/** Puts cursor on currently selected item */
	public void resetCursor(){
		cursorIndex=selectedIndex;
		// If the selection fits on the first page the window starts at 0; otherwise the selected
		// item becomes the bottom row.
		if(cursorIndex<MainCanvas.visibleLines){
			firstVisible=0;
			computeLastVisible();
		} else {
			lastVisible=cursorIndex;
			computeFirstVisible();
		}
	}
	
	/** Updates first visible element from the last visible one */
	private void computeFirstVisible(){
		// Clamps at 0. For example, with visibleLines 5 and lastVisible 7, firstVisible is 3, and
		// with lastVisible 2 it is 0.
		if((lastVisible-(MainCanvas.visibleLines-1))<=0) firstVisible=0;
		else firstVisible=lastVisible-(MainCanvas.visibleLines-1);
	}
	
	/** Updates last visible element from the first visible one */
	private void computeLastVisible(){
		// Clamps to the last item. For example, with visibleLines 5 and 3 items, lastVisible is 2
		// whatever firstVisible is.
		if((firstVisible+(MainCanvas.visibleLines-1))>=items.size()-1) lastVisible=items.size()-1;
		else lastVisible=firstVisible+(MainCanvas.visibleLines-1);
	}
	
	public static void staticClinitSuperClone(){
		MultiME.classLoaded("by");
	}
	
	public static void staticSuperCleaningRoutine(){}
}
