package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Plain holder for one slot's position, size and attached parts.
 */
public class ViewSlot
{
  public int x;
  public int y;
  public int width;
  public int height;
  public int frame;
  public int flags;
  public int index;
  public Image image;
  public Layout layout;
  public Style style;
  public FormField theme;
  public Border border;
  public WrappedLabel label;
  public Checkbox ticker;
  
  static
  {
    MultiME.classLoaded("f");
  }
  
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("f");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
