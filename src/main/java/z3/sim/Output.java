/*
 * Converts a machine word to a double and has its peer display it.
 */
package z3.sim;

import z3.basic.peer.OutputPeer;
import z3.basic.peer.Peerkit;

public class Output {

  OutputPeer peer;

  public Output (Peerkit kit) {
    peer = kit.createOutput (this);
  }

  public void show (int word) {
    peer.display (Alu.toDouble (word));
  }
}
