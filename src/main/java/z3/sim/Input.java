/*
 * Converts the number its peer supplies to a machine word on each read.
 */
package z3.sim;

import z3.basic.peer.InputPeer;
import z3.basic.peer.Peerkit;

public class Input {

  InputPeer peer;

  public Input (Peerkit kit) {
    peer = kit.createInput (this);
  }

  public int read () {
    return Alu.toWord (peer.getValue ());
  }
}
