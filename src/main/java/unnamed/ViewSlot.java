/*
 * Has no behaviour beyond the class-load call, so code that builds or reads a slot fills and
 * checks each field itself; the object fields stay null until assigned.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Plain holder for one slot's kind, position, size and attached parts.
 */
public class ViewSlot
{
  public int kind;
  public int y;
  public int width;
  public int height;
  public int frame;
  public int flags;
  public int index;
  public Image image;
  public Layout layout;
  public Style style;
  public FormField formField;
  public Border border;
  public WrappedLabel label;
  public Checkbox checkbox;
  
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
