/*
 * Holds 64 machine words, all zero after reset, and reports each written address to its peer if
 * there is one.
 */
package z3.sim;

import z3.basic.peer.MemoryPeer;
import z3.basic.peer.Peerkit;

/** Without a kit it has no peer. */
public class Memory {

  public static final int SIZE = 64;
  int[] words = new int[SIZE];
  MemoryPeer peer;

  public Memory (Peerkit kit) {
    if (kit != null)
      peer = kit.createMemory (this);
    reset ();
  }

  public int read (int address) { return words[address]; }

  public void write (int address, int word) {
    words[address] = word;
    if (peer != null)
      peer.update (address);
  }

  public void reset () {
    // Goes through write so each zeroed word is shown too.
    for (int i = 0; i < SIZE; i++)
      write (i, Alu.toWord (0));
  }
}
