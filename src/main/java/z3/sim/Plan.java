/*
 * Stores the tape of operations with a read position and mirrors changes to its peer; next marks
 * and returns each op in turn, then returns null.
 */
package z3.sim;

import java.util.Vector;

import z3.basic.peer.Peerkit;
import z3.basic.peer.PlanPeer;

public class Plan {

  Vector ops = new Vector ();
  int step;
  PlanPeer peer;

  public Plan (Peerkit kit) {
    peer = kit.createPlan (this);
  }

  public void clear () {
    ops.removeAllElements ();
    peer.clear ();
  }

  public void add (String op) {
    ops.addElement (op);
    peer.add (op);
  }

  public void rewind () { step = 0; }

  public String next () {
    if (step >= ops.size ())
      return null;
    peer.select (step);
    return (String) ops.elementAt (step++);
  }
}
