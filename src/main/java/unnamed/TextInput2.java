/*
 * Holds a named text field and draws it into a given box. paint draws a frame; when highlighted,
 * it also draws a highlight and copies the label into MainCanvas.title. It then shows the text, or
 * one asterisk per character when masked, clipped to the box width less 10 px.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public class TextInput2
{
	public String name;
	public String text;
	public boolean masked;
	public String label;

	static
	{
		MultiME.classLoaded("dd");
	}

	public TextInput2 (String name,String text,String label,boolean masked)
	{
		this.name = name;
		this.text = text;
		// A null label falls back to name, so the title set on highlight is then the name.
		if (label != null) this.label = label;
		else this.label = name;
		this.masked = masked;
	}

	public void paint (Graphics g,int left,int top,int right,int bottom,boolean highlighted)
	{
		Paging.drawFrame(g,left,right,top,bottom);
		if (highlighted) {
			Paging.drawHighlight(g,left,right,top,bottom);
			if (label != null) MainCanvas.title = label;
		}
		g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		String s = "";
		if (masked) {
			// One asterisk per character of the hidden text
			for (int i = 0;i < text.length();i++) {
				s = s + "*";
			}
		} else {
			s = text;
		}
		g.setColor(0,0,0);
		String line = MainCanvas.fitTextToWidth(s,right - left - 10,g);
		g.drawString(line,left + 2,top + 1,Graphics.LEFT | Graphics.TOP);
	}

	public static void staticClinitSuperClone ()
	{
		MultiME.classLoaded("dd");
	}

	public static void staticSuperCleaningRoutine ()
	{
	}
}
