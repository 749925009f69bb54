/*
 * A named two-state gate: set stores open or closed and then has its peer refresh, and toString
 * gives the name with offen or zu.
 */
package z3.basic.device;

import z3.basic.peer.GatePeer;
import z3.basic.peer.Peerkit;

public class Gate {

  String name;
  boolean open;
  GatePeer peer;

  public Gate (String name, Peerkit kit) {
    this.name = name;
    peer = kit.createGate (this);
  }

  public boolean isOpen () { return open; }

  public void set (boolean open) {
    this.open = open;
    peer.update ();
  }

  public String toString () {
    return name + " " + (open ? "offen" : "zu");
  }
}
