/*
 * Shows or hides the display's controls for memory access.
 */
package z3.basic.peer;

public interface ControlPeer {
  void showMemoryAccess (boolean on);
}
