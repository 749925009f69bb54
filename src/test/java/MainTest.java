/*
 * Drives the whole simulator through the AWT event methods its windows use, on a fresh Main per
 * test. String steps become typed numbers, control keys, or menu and button events; waitFor polls
 * until the control thread is idle or waiting, so each check reads settled output, memory rows,
 * tape entries, status text or window state.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.*;

public class MainTest {

  Main main = new Main ();

  @Before public void open () { main.init (); }

  @After public void close () { main.destroy (); }

  static void waitFor (BooleanSupplier done) {
    // Yields instead of sleeping and fails after 9 s, so a stuck control thread ends the test.
    for (long end = System.currentTimeMillis () + 9000; ! done.getAsBoolean (); Thread.yield ())
      assertTrue ("timed out", System.currentTimeMillis () < end);
  }

  /** "=2" is typed when Lu waits, then Fortsetzen; a key is pressed when idle; else a button or menu item. */
  void run (String... steps) {
    for (String step : steps) {
      String[] part = step.split (" ");
      Object target = new Button ();
      if (step.startsWith ("=")) {
        waitFor (() -> main.lock);
        ((TextField) main.inputP.getComponent (1)).setText (step.substring (1));
        step = "Fortsetzen";
      } else if (step.matches ("L.*|P. .*")) {
        // Waits until no program or key runs, since press would drop the key meanwhile.
        output ();
        // Component 9 is the address choice, whose item ControlPanel appends to Pr and Ps.
        if (part.length > 1)
          ((Choice) main.controlP.getComponent (9)).select (part[1]);
        main.controlP.action (new Event (target, Event.ACTION_EVENT, null), part[0]);
        continue;
      } else if (! step.endsWith ("setzen"))
        target = step.contains (" ") ? new CheckboxMenuItem (step, true) : new MenuItem (step);
      // Names with a space, such as "Stop nach IV-V", arrive as a checked CheckboxMenuItem, and
      // other names as a MenuItem.
      main.handleEvent (new Event (target, Event.ACTION_EVENT, step));
    }
  }

  String output () {
    waitFor (() -> ! main.getControl ().getSpecialMode ());
    return ((TextField) main.outputP.getComponent (1)).getText ();
  }

  String memory (int address) { return ((List) main.memoryP.getComponent (0)).getItem (address); }

  @Test public void startShowsMachineAndEmptyMemory () {
    assertTrue (main.isShowing () && main.memoryF.isShowing ());
    assertEquals ("63: 0 1000000 00000000000000  0.0", memory (63));
  }

  @Test public void newProgramPutsKeysOnTape () {
    // Component 7 is Pr, hidden outside edit mode.
    assertFalse (main.controlP.getComponent (7).isVisible ());
    run ("Neu", "Lu", "Pr 5");
    assertTrue (main.controlP.getComponent (7).isVisible ());
    assertArrayEquals (new String[] {"Lu", "Pr 5"}, ((List) main.planP.getComponent (0)).getItems ());
  }

  @Test public void startRunsTapeAndIgnoresStartAndNewMeanwhile () {
    // Neu and Start during the run change nothing: 2.5 + 3.25 = 5.75 goes to word 0, is loaded as
    // both operands and squared to 33.0625.
    run ("Neu", "Lu", "Lu", "Ls1", "Ps 0", "Pr 0", "Pr 0", "Lm", "Ld", "Start", "=2.5", "Neu", "Start", "=3.25");
    assertEquals ("33.0625", output ());
    assertTrue (memory (0).endsWith (" 5.75"));
  }

  @Test public void keysCalculateAtOnceInTheWordFormat () {
    // Cases read a, op, b, result; they show the 14-bit mantissa, as 1/3 = 0.33332825, and the
    // exponent range: 1e18 squared is ∞, and 1e-18 squared is 0.
    for (String c : new String[] {"2 Lw 0 1.4141846", "1 Li 3 0.33332825", "1 Ls2 3 -2.0", "1.5 Lm -4 -6.0",
        "1 Li 0 Infinity", "1e18 Lm 1e18 Infinity", "1e-18 Lm 1e-18 0.0", "0 Ls2 3 -3.0", "-3 Ls1 3 0.0",
        "1.99999 Ls1 0 2.0", "1 Ls2 1e30 -Infinity"}) {
      String[] part = c.split (" ");
      // Ld stores R1 and clears taken, so each case loads R1 first again.
      run ("Lu", "=" + part[0], "Lu", "=" + part[2], part[1], "Ld");
      assertEquals (c, part[3], output ());
    }
  }

  @Test public void undefinedOperationOpensDialogWhoseHaltStops () {
    for (String c : new String[] {"0 Li 0 0 / 0", "1e30 Li 1e30 ∞ / ∞", "0 Lm 1e30 0 * ∞", "1e30 Ls2 1e30 ∞ - ∞",
        "-1 Lw 1 Wurzel einer negativen Zahl"}) {
      // A limit of 4 keeps a message with spaces, such as "0 / 0", whole.
      String[] part = c.split (" ", 4);
      run ("Neu", "Lu", "Lu", part[1], "Ld", "Start", "=" + part[0], "=" + part[2]);
      // Halt only once the control waits in the dialog's modal loop
      waitFor (() -> Arrays.toString (main.getControl ().getStackTrace ()).contains ("WaitDispatchSupport.enter"));
      Window[] owned = main.getOwnedWindows ();
      Dialog dialog = (Dialog) owned[owned.length - 1];
      assertEquals ("Undefinierte Operation: " + part[3], ((TextArea) dialog.getComponent (0)).getText ());
      // Halt ends the program before its Ld, so the output stays empty.
      dialog.action (new Event (new Button (), Event.ACTION_EVENT, null), "Halt");
      assertEquals ("", output ());
    }
    run ("Ld");
    assertEquals ("0.0", output ());
  }

  @Test public void traceHoldsEachChange () {
    for (int on = 1; on >= 0; on--) {
      main.handleEvent (new Event (new CheckboxMenuItem ("Verfolgung an", on == 1), Event.ACTION_EVENT, null));
      run ("Lu", "=1", "Lu", "=3");
      long start = System.currentTimeMillis ();
      // 1 + 3 makes ten device changes in compute and normalize, so at 200 ms each the traced run
      // exceeds 1 s.
      run ("Ls1");
      output ();
      assertEquals (on == 1, System.currentTimeMillis () - start > 1000);
    }
  }

  @Test public void stopAfterEachInstructionWaits () {
    // With this item checked, even a single key waits after its instruction until Fortsetzen.
    run ("Stop nach IV-V", "Ld");
    waitFor (() -> main.lock);
    assertEquals ("Fortsetzen?", main.messageP.getText ());
    run ("Fortsetzen");
    assertEquals ("0.0", output ());
  }

  @Test public void resetStopsProgramAndClearsAll () {
    run ("Neu", "Lu", "Ps 3", "Pr 3", "Ld", "Lu", "Ld", "Start", "=7");
    waitFor (() -> main.lock);
    // Rücksetzen mid-run leaves word 3 zero, the typed 8 then shows nothing, and a new Ld shows
    // zero.
    run ("Rücksetzen");
    assertEquals ("3: 0 1000000 00000000000000  0.0", memory (3));
    run ("=8");
    assertEquals ("", output ());
    run ("Ld");
    assertEquals ("0.0", output ());
  }

  @Test public void luWithoutNumberWaitsAgain () {
    // abc does not parse, so Lu reports it on the status line and waits again.
    run ("Lu", "=abc");
    waitFor (() -> main.lock);
    assertEquals ("Lu: keine Zahl", main.statusP.getText ());
    run ("=4", "Ld");
    assertEquals ("4.0", output ());
  }

  @Test public void memoryWindowFollowsMainWindow () {
    main.handleEvent (new Event (main, Event.WINDOW_ICONIFY, null));
    assertFalse (main.memoryF.isVisible ());
    main.handleEvent (new Event (main, Event.WINDOW_DEICONIFY, null));
    assertTrue (main.memoryF.isVisible ());
  }

  @Test public void eachClickOpensOwnSimulation () throws Exception {
    URL base = new File ("target/classes/").toURI ().toURL ();
    Z3 applet = new Z3 () {   // as its host would
      public URL getCodeBase () { return base; }
      public Image getImage (URL url) { return Toolkit.getDefaultToolkit ().getImage (url); }
    };
    applet.action (new Event (new Button (), Event.ACTION_EVENT, null), null);
    applet.action (new Event (new Button (), Event.ACTION_EVENT, null), null);
    Frame[] frames = Frame.getFrames ();   // ..., Main, Speicher, Main, Speicher
    Main first = (Main) frames[frames.length - 4], second = (Main) frames[frames.length - 2];
    // The image field is read by reflection to check that the second window also got its picture.
    Field image = second.controlP.getClass ().getDeclaredField ("image");
    image.setAccessible (true);
    assertNotNull (image.get (second.controlP));
    // Closing the first window removes only its own frames, while the second keeps its control
    // thread alive.
    first.handleEvent (new Event (first, Event.WINDOW_DESTROY, null));
    assertFalse (first.isShowing () || first.memoryF.isShowing ());
    assertTrue (second.isShowing () && second.control.isAlive ());
    second.destroy ();
  }

  @Test public void memoryTrainStoresTypedNumberInMarkedWord () {
    Panel panel = (Panel) new MemoryTrain ().getComponent (0);
    List list = (List) panel.getComponent (0);
    list.select (5);
    // 0.1 gets exponent -4, 1111100, and mantissa round(0.1 · 2^18) = 26214, stored as
    // 10011001100110 below the hidden 1 and read back as 0.099998474; abc then leaves the row as
    // it was.
    for (String typed : new String[] {"0.1", "abc"}) {
      ((TextField) panel.getComponent (1)).setText (typed);
      panel.action (new Event (panel.getComponent (1), Event.ACTION_EVENT, typed), typed);
      assertEquals ("5: 0 1111100 10011001100110  0.099998474", list.getItem (5));
    }
  }
}
