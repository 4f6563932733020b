package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class TextInput {

	/** Name to write in options menu */
	public String name;
	/** Title of the edit menu */
	public String title;
	/** Current value */
	public String text;
	/** Indicates if the password type should be used */
	public boolean masked;
	
	static {
		MultiME.classLoaded("bw");
	}
	
	/**
	 * Create an option line
	 * @param name	Name to write in options menu
	 * @param text	Initial text
	 * @param title	Title of the edit menu (optional)
	 * @param masked indicates if the password type should be used
	 */
	public TextInput(String name,String text,String title,boolean masked){
		this.name=name;
		this.text=text;
		
		// A null title falls back to the name, so the edit menu always has a heading.
		if(title!=null)
			this.title=title;
		else this.title=name;		
		this.masked=masked;
	}
	
	/** Paints the text input component in the menu */
	public void paint(Graphics gr,int x,int y,int right,int bottom,boolean selected){
		String cur;
		Paging.drawFrame(gr,x,right,y,bottom);
		// Only the selected line publishes its title to MainCanvas.title, so the last selected input
		// painted decides the editor heading.
		if(selected){
			Paging.drawHighlight(gr,x,right,y,bottom);
			//Passes title to options editor
			if(title!=null)
				MainCanvas.title=title;
		}
		
		//Draws text
		gr.setColor(0,0,0);
		gr.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		
		if(masked){
			// Builds a string of the same length as the value with every character replaced by an
			// asterisk, so an empty value paints nothing. A null text throws here.
			cur="";
			for(int i=0;i<text.length();i++)
				cur+="*";
		} else cur=text;			
		
		gr.setColor(0,0,0);
		// Text is clipped to right-x-10, leaving room on the right of the frame.
		gr.drawString(MainCanvas.fitTextToWidth(cur,right-x-10,gr),x+2,y+1,Graphics.TOP|Graphics.LEFT);
	}
	
	public static void staticClinitSuperClone(){
		MultiME.classLoaded("bw");
	}
	
	public static void staticSuperCleaningRoutine(){}
}
