/*
 * Holds one menu entry's state: enabled and checked flags, a label, an icon index and a command
 * string. Loading the class passes the tag "de" to MultiME.classLoaded, and staticClinitSuperClone
 * repeats that call.
 */
package unnamed;

import multime.MultiME;

public class MenuItem
{
	public boolean enabled;
	public boolean checked;
	public String label;
	public String command;
	public int iconIndex;

	static
	{
		MultiME.classLoaded("de");
	}

	/**
	 * checked is not set here, so it keeps its default of false.
	 */
	public MenuItem (boolean enabled,String label,int iconIndex,String command)
	{
		this.enabled = enabled;
		this.label = label;
		this.iconIndex = iconIndex;
		this.command = command;
	}

	public MenuItem (boolean enabled,boolean checked,String label,int iconIndex,String command)
	{
		this.enabled = enabled;
		this.label = label;
		this.iconIndex = iconIndex;
		this.command = command;

		this.checked = checked;
	}

	public static void staticClinitSuperClone ()
	{
		MultiME.classLoaded("de");
	}

	public static void staticSuperCleaningRoutine ()
	{
	}
}
