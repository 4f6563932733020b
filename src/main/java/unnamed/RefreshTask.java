/*
 * A TimerTask whose every run calls Updater.onTimer, so the Timer that schedules it decides when
 * updates happen.
 */
package unnamed;

import java.util.TimerTask;

import multime.MultiME;

public final class RefreshTask
  extends TimerTask
{
  static
  {
    MultiME.classLoaded("do");
  }
  
  public final void run()
  {
    Updater.onTimer();
  }
  
  public static void staticClinitSuperClone()
  {
    MultiME.classLoaded("do");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
