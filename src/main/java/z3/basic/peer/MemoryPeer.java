/*
 * Told the address of each memory word that was written.
 */
package z3.basic.peer;

public interface MemoryPeer {
  void update (int address);
}
