/*
 * Shows the tape in a six-row list: each op is appended, clear empties the list, and select marks
 * the step being run.
 */
package z3.visual;

import java.awt.List;
import java.awt.Panel;

import z3.basic.peer.Peerkit;
import z3.basic.peer.PlanPeer;
import z3.sim.Plan;

public class PlanPanel extends Panel implements PlanPeer {

  List list = new List (6, false);

  public PlanPanel (Plan plan, Peerkit kit) {
    add (list);
  }

  public void add (String op) { list.addItem (op); }

  public void clear () { list.removeAll (); }

  public void select (int step) { list.select (step); }
}
