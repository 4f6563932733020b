package unnamed;

import multime.MultiME;

public class MenuOption {

	/** Name to appear in the menu */
	public String caption;
	/** Value of the option */
	public String value;
	/** Index of associated list */
	public int index;
	/** Available to the user? */
	public boolean enabled;
	/** Is it the value currently selected? */
	public boolean selected;
	
	static {
		// Registers the class under the short name "bx" when it is first loaded;
		// staticClinitSuperClone repeats the same call.
		MultiME.classLoaded("bx");
	}
	
	/**
	 * Creates a menu option
	 * @param enabled Available to the user?
	 * @param caption Name to appear in the menu
	 * @param index Index of associated list
	 * @param value Value of the option
	 */
	public MenuOption(boolean enabled,String caption,int index,String value){
		// Leaves selected at its default of false, so this form suits plain menu entries rather
		// than choice elements.
		this.enabled=enabled;
		this.caption=caption;
		this.index=index;
		this.value=value;
	}
	
	/**
	 * Creates a choice element
	 * @param enabled Available to the user?
	 * @param selected Is it the value currently selected?
	 * @param caption Name to appear in the menu
	 * @param index Index of associated list
	 * @param value Value of the option
	 */
	public MenuOption(boolean enabled,boolean selected,String caption,int index,String value){
		// Unlike the four-argument constructor, this one also sets selected; the other leaves it
		// false.
		this.enabled=enabled;
		this.caption=caption;
		this.index=index;
		this.value=value;
		this.selected=selected;
	}
	
	public static void staticClinitSuperClone(){
		MultiME.classLoaded("bx");
	}
	
	public static void staticSuperCleaningRoutine(){}
}
