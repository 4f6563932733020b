package unnamed;

import multime.MultiME;

/** Emoticon kept by IconGrid: an icon with its pixels, or an alias entry naming its icon. */
public class CachedImage {

	/**
	 * In an alias entry this names the icon that the alias stands for.
	 */
	public String name;
	/** Aliases separated by single spaces */
	public String aliases;
	public String caption;
	/** iconSize x iconSize ARGB pixels; null in an alias entry */
	public int[] pixels;

	public CachedImage() {
	}

	/**
	 * pixels null makes an alias entry; a name, aliases and pixels make an icon.
	 */
	public CachedImage(String name, String aliases, String caption, int[] pixels) {
		this.name = name;
		this.aliases = aliases;
		this.caption = caption;
		this.pixels = pixels;
	}

	static {
		MultiME.classLoaded("CachedImage");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("CachedImage");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
