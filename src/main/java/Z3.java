/*
 * An applet with one button; each press opens a new Main simulator window. That window receives
 * the applet and the thread group of the thread that constructed it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;

public class Z3 extends Applet {

  ThreadGroup tg;

  public Z3 () {
    add ("Center", new Button ("Starte Simulation"));
    tg = Thread.currentThread ().getThreadGroup ();
  }

  public void neu () {
    Main main = new Main  (this, tg);
    main.init ();
    main.start (); 
  }

  public void start () {}

  public void stop () {}

  public void destroy () {}

  public boolean action (Event event, Object arg) {
    if (event.target instanceof Button) {
      neu ();
      return true;
    }
    return false;
  }

}
