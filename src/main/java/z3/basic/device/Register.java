/*
 * A named register of fixed bit width whose peer refreshes after every set.
 */
package z3.basic.device;

import z3.basic.peer.DevicePeer;
import z3.basic.peer.Peerkit;

public class Register {

  String name;
  int bits, value;
  DevicePeer peer;

  public Register (String name, int bits, Peerkit kit) {
    this.name = name;
    this.bits = bits;
    peer = kit.createRegister (this);
  }

  public int get () { return value; }

  public void set (int value) {
    this.value = value;
    peer.update ();
  }

  public String toString () {
    // Setting the guard bit at position bits keeps leading zeros, and substring drops it: 7 bits
    // with value -64 mask to 64, give 11000000, and show as 1000000.
    return name + " " + Integer.toBinaryString (value & (1 << bits) - 1 | 1 << bits).substring (1);
  }
}
