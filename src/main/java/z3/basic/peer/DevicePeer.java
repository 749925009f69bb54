/*
 * Called by a device after each change so its display refreshes.
 */
package z3.basic.peer;

public interface DevicePeer {
  void update ();
}
