/*
 * Holds one item's fields, filled either by one of four constructors or key by key through
 * setAttribute. Each constructor leaves its own marker in type: 1 for the name/position form, 0
 * for the url form, 4 for the single-string form and 3 for the empty form. Byte fields keep only
 * the low 8 bits of what they are given.
 */
package unnamed;

import multime.MultiME;

public class ItemRecord
{
  /**
   * Stays -1 until setAttribute receives key 53.
   */
  public int id = -1;
  public int size;
  public byte level;
  public byte priority;
  public byte weight;
  public byte rank;
  public byte posX;
  public byte posY;
  public byte flags;
  public String name;
  public String title;
  public String subtitle;
  public String url;
  public String extra;
  public String info;
  public String note;
  public String caption;
  public int type = 1;
  public int offset;
  public boolean enabled;
  
  static
  {
    MultiME.classLoaded("dn");
  }
  
  /**
   * Leaves type at 1; posX and posY are cast to byte, so values outside -128..127 wrap, e.g. 200
   * is stored as -56.
   */
  public ItemRecord(String name, int posX, int size, int posY)
  {
    this.name = name;
    this.size = size;
    this.posX = ((byte)posX);
    this.posY = ((byte)posY);
  }
  
  public ItemRecord(String url, int size, boolean enabled, int offset)
  {
    this.url = url;
    this.enabled = enabled;
    this.size = size;
    type = 0;
    this.offset = offset;
  }
  
  public ItemRecord(String value)
  {
    type = 4;
  }
  
  public ItemRecord()
  {
    type = 3;
  }
  
  /**
   * Unknown keys are ignored. Numeric keys go through Integer.parseInt, which throws
   * NumberFormatException on non-numeric text and leaves the field as it was. Byte fields keep
   * only the low 8 bits, e.g. "300" stores 44.
   */
  public void setAttribute(int key, String value)
  {
    switch (key)
    {
    case 1: 
      title = value;
      break;
    case 4: 
      name = value;
      break;
    case 53: 
      id = Integer.parseInt(value);
      break;
    case 54: 
      size = Integer.parseInt(value);
      break;
    case 55: 
      url = value;
      break;
    case 57: 
      subtitle = value;
      break;
    case 58: 
      flags = ((byte)Integer.parseInt(value));
      break;
    case 59: 
      extra = value;
      break;
    case 60: 
      rank = ((byte)Integer.parseInt(value));
      break;
    case 69: 
      posX = ((byte)Integer.parseInt(value));
      break;
    case 70: 
      posY = ((byte)Integer.parseInt(value));
      break;
    case 75: 
      info = value;
      break;
    case 76: 
      level = ((byte)Integer.parseInt(value));
      break;
    case 77: 
      note = value;
      break;
    case 78: 
      priority = ((byte)Integer.parseInt(value));
      break;
    case 79: 
      caption = value;
      break;
    case 80: 
      weight = ((byte)Integer.parseInt(value));
      break;
    default: 
      break;
    }
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  /**
   * Mode 0 adds amount to offset and any other mode subtracts it, e.g. offset 10, mode 1, amount 3
   * gives 7.
   */
  public void adjustOffset(int mode, int amount)
  {
    if (mode == 0) {
      offset += amount;
    } else {
      offset -= amount;
    }
  }
  
  /**
   * Only these five fields count, not name, title or url; an empty string is non-null and still
   * counts.
   */
  public boolean hasText()
  {
    return (subtitle != null) || (extra != null) || (info != null) || (note != null) || (caption != null);
  }
  
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("dn");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
