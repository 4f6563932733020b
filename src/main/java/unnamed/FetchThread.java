/*
 * Runs one HTTP request to Config.serverUrl on its own thread, reads the whole reply into a
 * string, and sets Status.state to 1 when TextSearch.count finds Status.expected in it, 2 when it
 * does not, or 3 on an I/O failure. It then repaints main.canv so the canvas can show the outcome.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import multime.MultiME;

public final class FetchThread
  extends Thread
{
  /**
   * Static, so the reply stream of the latest run outlives the thread object;
   * staticSuperCleaningRoutine sets it back to null.
   */
  public static DataInputStream responseStream;
  
  static
  {
    MultiME.classLoaded("dp");
  }
  
  public final void run()
  {
    try
    {
      HttpConnection connection = (HttpConnection)Connector.open(Config.serverUrl);
      connection.openOutputStream();
      responseStream = connection.openDataInputStream();
      String str = "";
      int i = 0;
      // Each byte read becomes one char of str; the loop stops once read returns -1 at end of
      // stream.
      while (i != -1)
      {
        i = responseStream.read();
        str += (char)i;
      }
      if (TextSearch.count(str, Status.expected) > 0) {
        Status.state = 1;
      } else {
        Status.state = 2;
      }
      main.canv.repaint();
      responseStream.close();
      connection.close();
    }
    catch (EOFException e)
    {
      // EOFException is a subclass of IOException, so this handler has to stay ahead of the
      // general one; it only logs and leaves Status.state unchanged.
      MultiME.out.println("EOF");
    }
    catch (IOException e)
    {
      Status.state = 3;
      ErrorState.message = "Kesalahan!!";
      main.canv.repaint();
    }
  }
  
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("dp");
  }
  
  public static void staticSuperCleaningRoutine()
  {
    responseStream = null;
  }
}
