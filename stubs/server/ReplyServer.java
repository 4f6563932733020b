/*
 * Stand-in for the server that the app's check asks: it answers every GET and POST with the
 * current contents of a text file. Not part of the MIDlet.
 * Run: java stubs/server/ReplyServer.java PORT FILE
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ReplyServer {

	public static void main(final String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream request = exchange.getRequestBody();
				while (request.read() != -1) {
				}
				byte[] reply = Files.readAllBytes(Paths.get(args[1]));
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
	}
}
