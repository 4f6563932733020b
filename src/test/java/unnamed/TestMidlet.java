package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import org.microemu.app.Headless;

/** Starts the real MIDlet once per test JVM, as the phone does, and waits for its screen. */
public class TestMidlet {

	public static synchronized MainCanvas start() throws Exception {
		if (main.canv == null) {
			File jad = File.createTempFile("unnamed", ".jad");
			jad.deleteOnExit();
			FileOutputStream out = new FileOutputStream(jad);
			out.write(("MIDlet-1: Unnamed, , unnamed.main\nMIDlet-Name: Unnamed\nMIDlet-Vendor: Unnamed\n"
					+ "MIDlet-Version: 1.0\nServer-URL: http://localhost:9/\nExpected-Text: online\n").getBytes("UTF-8"));
			out.close();
			Headless.main(new String[] {"--appclassloader", "system", "unnamed.main", "--propertiesjad", jad.getPath()});
			for (int i = 0; i < 200 && (main.canv == null || !main.canv.isShown()); i++)
				Thread.sleep(50);
		}
		return main.canv;
	}
}
