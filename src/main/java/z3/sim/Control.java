/*
 * A control thread that runs one operation at a time: in program mode the next step of the plan
 * until the plan ends, otherwise the key left by press. In edit mode press records keys on the
 * tape; outside it, a key is accepted only when idle, and halt drops both sources.
 */
package z3.sim;

import z3.basic.peer.ControlPeer;
import z3.basic.peer.Peerkit;

/** Runs the tape in program mode, else the key pressed last. */
public class Control extends Thread {

  Peerkit kit;
  ControlPeer peer;
  boolean editMode, progMode;
  boolean halted;  // halt came while an instruction ran
  String key;      // the pending or running key

  public Control (Peerkit kit) {
    super (kit.getThreadGroup (), "Leitwerk");
    this.kit = kit;
    peer = kit.createControl (this);
  }

  public void run () {
    for (;;) {
      String op = progMode ? kit.getPlan ().next () : key;
      if (op != null)
        execute (op);
      else if (progMode)
        progMode = false;
      else
        try { sleep (10); } catch (InterruptedException x) {}
      // Clearing the key after it ran ends the special mode, so press accepts the next key.
      if (op == key)
        key = null;
    }
  }

  void execute (String op) {
    kit.showStatusMessage (op);
    // Lu loads the input into R1 or R2, Ld shows R1, "Pr n" and "Ps n" load from or store to word
    // n, and anything else is computed.
    Alu alu = kit.getAlu ();
    if (op.equals ("Lu"))
      for (halted = false; ; ) {
        kit.waitForUser (true);
        try {
          if (! halted)
            alu.load (kit.getInput ().read ());
          break;
        } catch (NumberFormatException x) {
          kit.showStatusMessage ("Lu: keine Zahl");
        }
      }
    else if (op.equals ("Ld"))
      kit.getOutput ().show (alu.store ());
    else if (op.startsWith ("Pr"))
      alu.load (kit.getMemory ().read (Integer.parseInt (op.substring (3))));
    else if (op.startsWith ("Ps"))
      kit.getMemory ().write (Integer.parseInt (op.substring (3)), alu.store ());
    else
      alu.compute (op);
    kit.waitForUser ();
  }

  public void press (String op) {
    if (editMode)
      kit.getPlan ().add (op);
    else if (! getSpecialMode ())
      key = op;
  }

  public void setEditMode (boolean on) {
    editMode = on;
    if (on)
      kit.getPlan ().clear ();
    peer.showMemoryAccess (on);
  }

  public void enterProgMode () {
    setEditMode (false);
    kit.getPlan ().rewind ();
    progMode = true;
  }

  public boolean getSpecialMode () {
    return progMode || key != null;
  }

  public void halt () {
    progMode = false;
    key = null;
    halted = true;
  }
}
