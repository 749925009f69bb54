/*
 * Shifts by a signed count, recording the count and refreshing the peer before it computes the
 * result.
 */
package z3.basic.device;

import z3.basic.peer.DevicePeer;
import z3.basic.peer.Peerkit;

/** Shifts a mantissa left (places > 0) or right (places < 0). */
public class Shifter {

  String name;
  int places;
  DevicePeer peer;

  public Shifter (String name, Peerkit kit) {
    this.name = name;
    peer = kit.createShifter (this);
  }

  public int shift (int value, int places) {
    this.places = places;
    peer.update ();
    if (places >= 0)
      return value << places;
    // Right shifts of 31 places or more give 0, since Java takes a shift distance modulo 32 and
    // would not shift at all by 32.
    return places > -31 ? value >> -places : 0;
  }

  public String toString () {
    return name + " " + places;
  }
}
