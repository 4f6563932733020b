/*
 * Stand-in for the MultiME launcher that once bundled this MIDlet; no registry serves it.
 * Only the members that the app calls: the log stream, the class registration hook (nothing
 * here unloads classes, so it does nothing) and the record store calls, handed on to RecordStore.
 */
package multime;

import java.io.PrintStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class MultiME {

	public static PrintStream out = System.out;

	public static void classLoaded(String name) {
	}

	public static RecordStore openRecordStore(String name, boolean create, String owner) throws RecordStoreException {
		return RecordStore.openRecordStore(name, create);
	}

	public static String[] listRecordStores(String owner) {
		String[] names = RecordStore.listRecordStores();
		return names == null ? new String[0] : names;
	}

	public static void deleteRecordStore(String name, String owner) throws RecordStoreException {
		RecordStore.deleteRecordStore(name);
	}
}
