/*
 * Keeps the icons shown in a scrolling grid. It holds a static in-memory cache and stores each
 * icon, and each alias of an icon, in its own MultiME record store. lookup fills the cache from
 * those stores on demand, cacheImage decodes and persists a newly received icon, and paintGrid
 * draws the rows of names currently in view, asking the canvas for any icon it cannot find. The
 * move and page methods change the selected item and the top visible row, which paintGrid reads on
 * its next call. columns and rows must be set by the constructor or recalcLayout before painting
 * or moving, and findMatches scans text for the strings in names and aliases.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

import multime.MultiME;

public class IconGrid {

	static {
		MultiME.classLoaded("cc");
	}

	/**
	 * Number of cells across and down. Both are two fewer than would fit on the screen and are
	 * shared by every instance.
	 */
	public static int columns;
	public static int rows;
	/**
	 * 1-based position in names of the highlighted item.
	 */
	private int selected = 1;
	/**
	 * 1-based number of the item row shown at the top of the grid, not a count of screens.
	 * Scrolling changes it one row at a time.
	 */
	private int page = 1;

	/**
	 * Values are either a CachedImage keyed by icon name, or a String naming an icon, keyed by one
	 * of its aliases.
	 */
	public static Hashtable cache = new Hashtable();
	private MainCanvas canvas;
	public static Vector names = new Vector();
	public static Vector aliases = new Vector();

	public String title = null;

	public boolean dirty = false;

	/**
	 * Icon size plus a 3-pixel gap. Example: iconSize 16 gives cellSize 19, and a 176-pixel-wide
	 * screen gives 176/19 - 2 = 7 columns.
	 */
	public static int cellSize = MainCanvas.iconSize + 3;

	/**
	 * Scratch streams shared by encodeRecord and decodeRecord, which are static synchronized so
	 * that only one of them uses these fields at a time.
	 */
	private static ByteArrayInputStream inStream = null;
	private static DataInputStream dataIn = null;
	private static ByteArrayOutputStream bytesOut = null;
	private static DataOutputStream dataOut = null;
	/**
	 * Shared by saveRecord and loadRecord. Both methods hold lock while they use it.
	 */
	private static RecordStore store = null;
	private static Object lock = new Object();
	private static CachedImage record = null;

	private static int cellIndex = 0;
	private static boolean blank = true;

	public static String text = null;

	public IconGrid(MainCanvas canvas) {
		this.canvas = canvas;
		columns = (MainCanvas.screenWidth / cellSize) - 2;
		rows = (MainCanvas.screenHeight / cellSize) - 2;
	}

	public static void recalcLayout() {
		cellSize = MainCanvas.iconSize + 3;
		columns = (MainCanvas.screenWidth / cellSize) - 2;
		rows = (MainCanvas.screenHeight / cellSize) - 2;
	}

	/**
	 * Walks data one position at a time and tries names in vector order. The first name that
	 * starts at that position wins, not the longest one, and the scan then jumps past it. Aliases
	 * are tried only when no name matched. Each hit is appended once, space-separated. Example:
	 * names ["ab","c"] and data "abxc" give "ab c". The result is null when nothing matched. Locks
	 * are taken on names and then on aliases.
	 */
	public String findMatches(String data) {
		synchronized(names) {
			synchronized(aliases) {
				String key = null;
				int count = 0;
				for (int cnt = 0; cnt < data.length(); cnt++) {
					boolean matched = false;

					count = 0;
					while (count < names.size()) {
						String curElt = names.elementAt(count).toString();
						if (data.startsWith(curElt, cnt)) {
							matched = true;
							if (key == null)
								key = curElt;
							else if ((" " + key + " ").indexOf(" " + curElt + " ") < 0)
								key += " " + curElt;
							// The loop's own increment adds the last 1, so scanning resumes just
							// after the match.
							cnt += curElt.length() - 1;
							break;
						}
						count++;
					}

					if (matched == false) {
						for (count = 0; count < aliases.size(); count++) {
							String element = aliases.elementAt(count).toString();
							if (data.startsWith(element, cnt)) {
								if (key == null)
									key = element;
								else if ((" " + key + " ").indexOf(" " + element + " ") < 0)
									key += " " + element;
								cnt += element.length() - 1;
								break;
							}
						}
					}
				}

				return key;
			}
		}
	}

	public synchronized String getSelectedName() {
		return names.elementAt(selected - 1).toString();
	}

	/**
	 * Lists the stores for "cc" and deletes every one not on the fixed list below. This includes
	 * the icon and alias stores that saveRecord names after icons, unless such a name happens to
	 * be on the list. A failure to delete one store is ignored. false is returned only if listing
	 * or building the lists throws.
	 */
	public static boolean removeUnusedStores() {
		try {
			Vector usedStores = new Vector();
			Vector installedStores = new Vector();
			usedStores.addElement("Save Password");
			usedStores.addElement("Sound");
			usedStores.addElement("Google Talk");
			usedStores.addElement("MSN");
			usedStores.addElement("Yahoo!");
			usedStores.addElement("Show offline contacts");
			usedStores.addElement("AIM");
			usedStores.addElement("Camera Settings");
			usedStores.addElement("Camera Calibration");
			usedStores.addElement("TCP");
			usedStores.addElement("Emoticons");
			usedStores.addElement("Emoticon Size");
			usedStores.addElement("Sign in as Invisible");
			usedStores.addElement("Background");
			usedStores.addElement("Wallpaper");
			usedStores.addElement("&width=120&height=160");
			usedStores.addElement("&width=240&height=320");
			usedStores.addElement("&width=288&height=352");
			usedStores.addElement("&width=480&height=640");
			usedStores.addElement("&width=160&height=120");
			usedStores.addElement("&width=320&height=240");
			usedStores.addElement("&width=352&height=288");
			usedStores.addElement("&width=640&height=480");
			usedStores.addElement("Server");
			usedStores.addElement("Port");
			usedStores.addElement("SignIn");

			String[] installed = MultiME.listRecordStores("cc");
			for (int cnt = 0; cnt < installed.length; cnt++) {
				installedStores.addElement(installed[cnt]);
			}

			for (int cnt = 0; cnt < installedStores.size(); cnt++) {
				if (usedStores.contains(installedStores.elementAt(cnt).toString()) == false) {
					try {
						MultiME.deleteRecordStore(installedStores.elementAt(cnt).toString(), "cc");
					} catch (Exception ex) {

					}
				}
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Record layout: int flag 1, then UTF name, aliases and caption, an int pixel count and each
	 * pixel as an int. If pixels is null, the layout is flag 0, UTF name and aliases only. Any
	 * exception while writing, such as a null string, makes the result null.
	 */
	public static synchronized byte[] encodeRecord(CachedImage record) throws IOException {
		try {
			bytesOut = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(bytesOut);
			if (record.pixels != null) {
				dataOut.writeInt(1);
				dataOut.writeUTF(record.name);
				dataOut.writeUTF(record.aliases);
				dataOut.writeUTF(record.caption);

				int size = record.pixels.length;
				dataOut.writeInt(size);
				for (int cnt = 0; cnt < size; cnt++) {
					dataOut.writeInt(record.pixels[cnt]);
				}
			} else {
				dataOut.writeInt(0);
				dataOut.writeUTF(record.name);
				dataOut.writeUTF(record.aliases);
			}
			dataOut.flush();
		} catch (Exception ex) {
			return null;
		} finally {
			if (bytesOut != null)
				bytesOut.close();
			if (dataOut != null)
				dataOut.close();
		}
		return bytesOut.toByteArray();
	}

	/**
	 * Reverses encodeRecord. A nonzero flag reads the full form, and 0 yields a record with name
	 * and aliases only and null pixels. Truncated or malformed data gives null.
	 */
	public static synchronized CachedImage decodeRecord(byte[] data) throws IOException {
		record = null;
		try {
			inStream = new ByteArrayInputStream(data);
			dataIn = new DataInputStream(inStream);

			record = new CachedImage();
			if (dataIn.readInt() != 0) {
				record.name = dataIn.readUTF();
				record.aliases = dataIn.readUTF();
				record.caption = dataIn.readUTF();

				int size = dataIn.readInt();
				record.pixels = new int[size];
				for (int cnt = 0; cnt < size; cnt++) {
					record.pixels[cnt] = dataIn.readInt();
				}
			} else {
				record.name = dataIn.readUTF();
				record.aliases = dataIn.readUTF();
			}
		} catch (Exception ex) {
			return null;
		} finally {
			if (inStream != null)
				inStream.close();
			if (dataIn != null)
				dataIn.close();
		}

		return record;
	}

	/**
	 * Each store holds one record, and record 1 is overwritten on later saves. An icon is stored
	 * under its name. A record without pixels is stored under the aliases string and points back
	 * to the name. false means the store was full, after which unused stores have been removed.
	 * Other failures are only logged, and true is still returned.
	 */
	private static boolean saveRecord(String name, String aliases, String caption, int[] pixels) {
		synchronized(lock) {
			store = null;
			byte[] data = null;
			try {
				CachedImage record = new CachedImage(name, aliases, caption, pixels);
				data = encodeRecord(record);

				store = MultiME.openRecordStore( (pixels != null) ? name : aliases, true, "cc");
				if (store.getNumRecords() == 0)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);

				return true;
			} catch (RecordStoreFullException rsfe) {
				// no room left: drop the record stores that are no longer used
				removeUnusedStores();
				return false;
			} catch (Exception ex) {
				MultiME.out.println("ex:" + ex);
			} finally {
				MainCanvas.closeStore(store);
			}
			return true;
		}
	}

	/**
	 * Acts only when lookup, which also checks the record stores, finds no icon under name. The
	 * trimmed aliases are split on single spaces. Each alias is mapped to name in the cache and
	 * saved as its own pointer record. A full store stops the method before the image is decoded.
	 * The top-left iconSize by iconSize pixels of the decoded image become the cached and saved
	 * icon.
	 */
	public static void cacheImage(String name, String aliases, String caption, byte[] data) {
		synchronized(cache) {
			int pos = 0;
			int segSep = 0;
			String element = null;
			CachedImage entry = null;
			if (aliases != null)
				aliases = aliases.trim();
			//If the image value does not exist in cache, load & process it.
			entry = lookup(name);
			if (entry == null) {
				if (aliases != null) {
					while (pos < aliases.length()) {
						segSep = aliases.indexOf(" ", pos);
						if (segSep == -1)
							segSep = aliases.length();
						element = aliases.substring(pos, segSep);

						cache.put(element, name);

						if (saveRecord(name, element, null, null) == false) {
							MultiME.out.println(">>>>>>>>>>>>>>>>>>>>>>Problem");
							return;
						}
						pos = (segSep + 1);
					}
				}

				Image decodedImage = Image.createImage(data, 0, data.length);
				int[] pixels = new int[MainCanvas.iconSize * MainCanvas.iconSize];
				decodedImage.getRGB(pixels, 0, MainCanvas.iconSize, 0, 0, MainCanvas.iconSize, MainCanvas.iconSize);

				cache.put(name, new CachedImage(name, aliases, caption, pixels));

				if (saveRecord(name, aliases, caption, pixels) == false) {
					return;
				}
			}
		}
	}

	/**
	 * A non-null name makes key an alias pointing to name. Otherwise an icon entry is cached under
	 * key with no aliases. Nothing is written to a record store.
	 */
	public static void cacheEntry(String key, int[] pixels, String name, String title) {
		synchronized(cache) {
			if (name != null)
				cache.put(key, name);
			else
				cache.put(key, new CachedImage(key, null, title, pixels));
		}
	}

	/**
	 * Opens an existing store only, without creating one, and decodes record 1. A missing store or
	 * any read failure gives null.
	 */
	public static CachedImage loadRecord(String key) {
		synchronized(lock) {
			store = null;
			try {
				store = MultiME.openRecordStore(key, false, "cc");
				return decodeRecord(store.getRecord(1));
			} catch (Exception ex) {
				return null;
			} finally {
				MainCanvas.closeStore(store);
			}
		}
	}

	/**
	 * A cached String value is an alias, so the icon is fetched under the name it points to. That
	 * returns null if the icon itself is not cached. On a cache miss, the record is loaded from
	 * its store and each space-separated alias it lists is registered as a pointer to its name.
	 * Example: a record "x" with aliases "a b" adds "a" and "b", each mapped to "x".
	 */
	public static CachedImage lookup(String key) {
		synchronized(cache) {
			if (cache.containsKey(key) == true) {
				if (cache.get(key) instanceof String)
					key = cache.get(key).toString();
				return (CachedImage)cache.get(key);
			} else {
				CachedImage entry = loadRecord(key);
				if (entry == null)
					return null;
				else {
					// An icon whose record lists no aliases is returned at once, with nothing more
					// to register.
					if (entry.pixels != null) {
						cache.put(key, entry);
						if ( (entry.aliases == null) || (entry.aliases.length() == 0) )
							return entry;
					} else {
						// An alias record holds no pixels, so the name it points to is loaded. If
						// that load fails, the icon is not found.
						entry = loadRecord(entry.name);
						if (entry == null)
							return null;
						cache.put(entry.name, entry);
					}

					int pos = 0;
					int segSep = 0;
					while (pos < entry.aliases.length()) {
						segSep = entry.aliases.indexOf(" ", pos);
						if (segSep == -1)
							segSep = entry.aliases.length();

						cache.put(entry.aliases.substring(pos, segSep), entry.name);

						pos = (segSep + 1);
					}

					return (CachedImage)cache.get(entry.name);
				}
			}
		}
	}

	/**
	 * The grid is centred, and row r shows items (page + r - 2) * columns + 1 onward, because the
	 * local page copy advances once per row. Example: columns 7 and page 3 put items 15 to 21 in
	 * the first row. A cell with no icon gets a dotted outline and makes the canvas request its
	 * icon. The selected item's icon is also drawn at the bottom left, and "[caption] name" is
	 * drawn below the last row.
	 */
	public void paintGrid(Graphics g) {
		synchronized(names) {
			String namecopy = null;
			CachedImage data = null;
			int[] pixels = null;
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			int x = (MainCanvas.screenWidth - (columns * cellSize)) / 2;
			int y = (MainCanvas.screenHeight - (rows * cellSize)) / 2;

			int startX = x;
			int startY = y;

			g.setColor(255, 255, 255);
			g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
			g.setColor(0, 0, 0);
			cellIndex = 0;
			blank = true;
			int page = this.page;
			for (int r = 1; r <= rows; r++) {
				for (int col = 1; col <= columns; col++) {
					cellIndex = ( (page - 1) * columns) + col;
					if (cellIndex <= names.size()) {
						data = lookup(names.elementAt(cellIndex - 1).toString());
						if (data != null) {
							pixels = data.pixels;
						}
						if (pixels != null) {
							// A 144-entry array is drawn as a 12 by 12 icon. Any other length is
							// drawn as iconSize square.
							if (pixels.length == 144) {
								g.drawRGB(pixels, 0, 12, x, y, 12, 12, true);
							} else {
								g.drawRGB(pixels, 0, MainCanvas.iconSize, x, y, MainCanvas.iconSize,
										  MainCanvas.iconSize, true);
							}
							blank = false;
						} else {
							canvas.requestIcon(names.elementAt(cellIndex - 1).toString());
						}
					} else {
						data = null;
					}
					// cell without an icon gets a dotted outline
					if (blank) {
						g.setColor(204, 204, 204);
						g.setStrokeStyle(Graphics.DOTTED);
						g.drawRect(x, y, MainCanvas.iconSize, MainCanvas.iconSize);
						g.setStrokeStyle(Graphics.SOLID);
						g.setColor(0, 0, 0);
					}
					blank = true;

					if (selected == cellIndex) {
						g.drawRect(x - 2, y - 2, cellSize, cellSize);
						g.drawRect(x - 3, y - 3, cellSize + 2, cellSize + 2);

						if (pixels != null) {
							if (pixels.length == 144) {
								g.drawRGB(pixels, 0, 12, startX, MainCanvas.screenHeight - startY -
										  cellSize, 12, 12, true);
							} else {
								g.drawRGB(pixels, 0, MainCanvas.iconSize, startX,
										  MainCanvas.screenHeight - startY - cellSize, MainCanvas.iconSize,
										  MainCanvas.iconSize, true);
							}
						}

						if (data != null) {
							// The caption is cut to fit in half the screen width. The string is
							// drawn only after the loop, under the last row.
							namecopy = "[" + MainCanvas.fitTextToWidth(data.caption, MainCanvas.screenWidth / 2, g) +
									"] " +
									data.name;
						}
					}
					pixels = null;
					data = null;
					x += cellSize;
				}
				page++;
				y += cellSize;
				x = startX;
			}

			if (namecopy != null) {
				g.drawString(namecopy, startX + cellSize, y, Graphics.TOP | Graphics.LEFT);
			}

			// Up arrow when rows above are hidden. Down arrow when items remain past the last
			// visible row.
			if (this.page > 1)
				MainCanvas.drawUpArrow(g, startX + (columns * 16), startY);
			if ( (this.page - 1) * columns + (rows * columns) < names.size())
				MainCanvas.drawDownArrow(g, startX + (columns * 16), startY + ( (rows - 1) * 16) + 6);
		}
	}

	/**
	 * When the selection is in the top visible row, moving up also scrolls up one row, which fails
	 * only at row 1. Example: columns 7, page 2 and selected 10 give page 1 and selected 3.
	 */
	public boolean moveUp() {
		synchronized (this) {
			if ( (page * columns) >= selected) {
				if (this.page == 1)
					return false;
				page--;
				selected -= columns;
			} else
				selected -= columns;
			return true;
		}
	}

	public boolean moveDown() {

		synchronized (this) {
			// True when the selection is above the last visible row, so it moves down without
			// scrolling. Otherwise the grid scrolls one row, provided items exist beyond the last
			// visible row.
			if ( ( (page + rows - 2) * columns) >= selected) {
				selected += columns;
			} else {
				if ( ( (page + rows - 1)) * columns >= names.size())
					return false;
				page++;
				selected += columns;
			}
			// A row below that ends before the selected column takes the selection to its last item.
			if (selected > names.size())
				selected = names.size();

			return true;
		}

	}

	public boolean moveRight() {
		synchronized (this) {
			// From the rightmost column, the next item starts the following row. The grid scrolls
			// when that row lies below the last visible one.
			if (selected % columns == 0) // at right edge
			{
				if (selected >= names.size()) {
					return false;
				}
				selected = selected + 1;

				if ( (page + rows - 1) * columns < selected) {
					page++;
				}
			} else {
				if (selected >= names.size()) {
					return false;
				}
				selected = selected + 1;
			}
			return true;
		}
	}

	public boolean moveLeft() {
		synchronized (this) {
			// From the leftmost column, the previous item ends the row above. The grid scrolls up
			// when that row is above the top one.
			if (selected % columns == 1) // at left edge
			{
				if (selected <= 1) {
					return false;
				}
				selected = selected - 1;

				if ( (page - 1) * columns >= selected) {
					page--;
				}
			} else {
				selected = selected - 1;
			}
			return true;
		}
	}

	/**
	 * The last visible row becomes the new top row. If another full screen would not follow it,
	 * the top row is set from Paging.pageCount(names.size(), columns) - rows + 1 instead.
	 * Selection moves to the first item of the new top row. Example: columns 7, rows 5, page 1 and
	 * 100 names give page 5 and selected 29.
	 */
	public boolean nextPage() {
		synchronized (this) {
			if ( ( (page + rows - 1)) * columns >= names.size()) {
				return false;
			}

			if ( ( (page + 2 * rows - 1) * columns) < names.size()) {
				page = page + rows - 1;
				selected = ( (page - 1) * columns) + 1;
			} else {
				this.page = Paging.pageCount(names.size(), columns) - rows + 1;
				selected = ( (page - 1) * columns) + 1;
			}

			return true;
		}
	}

	/**
	 * Moves back rows - 1 rows. If that reaches row 1 or less, it stops at row 1 with the first
	 * item selected.
	 */
	public boolean previousPage() {
		synchronized (this) {
			if (page == 1) {
				return false;
			}
			if (page - rows + 1 <= 1) {
				page = 1;
				selected = 1;
			} else {
				page = page - rows + 1;
				selected = ( (page - 1) * columns) + 1;
			}

			return true;
		}
	}

	/**
	 * Recreates all static state except columns and rows, which recalcLayout or the constructor
	 * sets again.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("cc");
		cache = new Hashtable();
		names = new Vector();
		aliases = new Vector();
		cellSize = MainCanvas.iconSize + 3;
		inStream = null;
		dataIn = null;
		bytesOut = null;
		dataOut = null;
		store = null;
		lock = new Object();
		record = null;
		cellIndex = 0;
		blank = true;
		text = null;
	}

	/**
	 * After this, cache, names and aliases are null, so any method that locks or reads them fails
	 * until staticClinitSuperClone runs again.
	 */
	public static void staticSuperCleaningRoutine() {
		columns = 0;
		rows = 0;
		cache = null;
		names = null;
		aliases = null;
		cellSize = 0;
		inStream = null;
		dataIn = null;
		bytesOut = null;
		dataOut = null;
		store = null;
		record = null;
		cellIndex = 0;
		blank = false;
		text = null;
	}
}
