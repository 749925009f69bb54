/*
 * Mirrors the tape: appends an op, empties it, marks a step.
 */
package z3.basic.peer;

public interface PlanPeer {
  void add (String op);
  void clear ();
  void select (int step);
}
