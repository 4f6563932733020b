package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.microemu.app.Headless;

/**
 * Starts the server stand-in on a free port, answering with the file reply, and the real MIDlet
 * once per test JVM, as the phone does, and waits for its screen and its first server check.
 */
public class TestMidlet {

	static File reply;

	static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		// Port 0 lets the system pick a free port; the socket is closed so that the caller can
		// bind the port itself.
		return socket.getLocalPort();
	}

	/** A private field's value, for the state that the parts keep to themselves */
	static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	public static synchronized MainCanvas start() throws Exception {
		// The MIDlet starts only once; later calls return the same canvas, so state carries over
		// from test to test.
		if (main.canv == null) {
			reply = File.createTempFile("reply", ".txt");
			reply.deleteOnExit();
			write(reply, "");
			int port = freePort();
			// ReplyServer is in the default package, which code in a named package cannot import,
			// so it is called by name.
			Class.forName("ReplyServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"" + port, reply.getPath()});
			File jad = File.createTempFile("unnamed", ".jad");
			jad.deleteOnExit();
			write(jad, "MIDlet-1: Unnamed, , unnamed.main\nMIDlet-Name: Unnamed\nMIDlet-Vendor: Unnamed\n"
					+ "MIDlet-Version: 1.0\nServer-URL: http://localhost:" + port + "/\nExpected-Text: online\n");
			// The system class loader makes the MIDlet's statics, such as main.canv, the same ones
			// the tests read.
			Headless.main(new String[] {"--appclassloader", "system", "unnamed.main", "--propertiesjad", jad.getPath()});
			// Waits at most 200 × 50 ms = 10 s, then returns even when the screen is not yet
			// shown.
			for (int i = 0; i < 200 && (main.canv == null || !main.canv.isShown()); i++)
				Thread.sleep(50);
			// The timer's first check runs at the start: let it end, so that it lands in no test.
			for (int i = 0; i < 200 && Status.state == 0; i++)
				Thread.sleep(50);
		}
		return main.canv;
	}
}
