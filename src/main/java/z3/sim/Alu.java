/*
 * Simulates the arithmetic unit on words of sign, 7-bit exponent and 14-bit mantissa: load fills
 * R1, then R2, compute combines them through Ae/Be, the gate and the shifter, normalize moves the
 * result back into R1, and store packs R1 into a word. Each device change is reported to its peer.
 */
package z3.sim;

import z3.basic.device.Gate;
import z3.basic.device.Register;
import z3.basic.device.Shifter;
import z3.basic.peer.Peerkit;

/** R1 is Af/Bf, R2 Ab/Bb, results Ae/Be; mantissas hold the leading 1 at bit 14, 0 for zero and ∞. */
public class Alu {

  Peerkit kit;
  Register af, bf, ab, bb, ae, be;
  Gate negation;
  Shifter shifter;
  int s1, s2;     // the signs of R1 and R2
  boolean taken;  // R1 holds an operand

  public Alu (Peerkit kit) {
    this.kit = kit;
    kit.createAlu (this);
    af = new Register ("Af", 7, kit);
    bf = new Register ("Bf", 15, kit);
    ab = new Register ("Ab", 7, kit);
    bb = new Register ("Bb", 15, kit);
    ae = new Register ("Ae", 7, kit);
    be = new Register ("Be", 16, kit);
    negation = new Gate ("Negation", kit);
    shifter = new Shifter ("Verschiebung", kit);
    resetAll ();
  }

  /** Sign bit 21, exponent bits 20..14, mantissa bits 13..0. */
  public static int toWord (double x) {
    int e = Math.getExponent (x);
    int m = (int) Math.round (Math.scalb (Math.abs (x), 14 - e));
    // Rounding may reach 2^15: 1.99999 gives m 32768, so e rises to 1 and the word is 2.0.
    if (m >> 15 != 0)
      e++;   // the carry; the mantissa bits are 0 then
    // Exponents below -63 give the zero pattern, those above 62 the ∞ pattern.
    return (x < 0 ? 1 << 21 : 0) | (e < -63 ? 1 << 20 : e > 62 ? 63 << 14 : (e & 0x7f) << 14 | m & 0x3fff);
  }

  public static double toDouble (int word) {
    int e = word << 11 >> 25;
    double x = e == 63 ? Double.POSITIVE_INFINITY
      : e == -64 ? 0 : Math.scalb ((double) (word & 0x3fff | 1 << 14), e - 14);
    return word >> 21 != 0 ? -x : x;
  }

  public void resetAll () {
    taken = false;
    load (1 << 20);   // zero into R1 and R2
    load (1 << 20);
    ae.set (-64);
    be.set (0);
    negation.set (false);
    taken = false;
  }

  public void load (int word) {
    int e = word << 11 >> 25;
    (taken ? ab : af).set (e);
    (taken ? bb : bf).set (e == -64 || e == 63 ? 0 : word & 0x3fff | 1 << 14);
    if (taken)
      s2 = word >> 21;
    else
      s1 = word >> 21;
    // Stays set until store, so later loads replace R2 and a result left in R1 becomes the first
    // operand.
    taken = true;
  }

  public int store () {
    taken = false;
    return s1 << 21 | (af.get () & 0x7f) << 14 | bf.get () & 0x3fff;
  }

  public void compute (String op) {
    int e1 = af.get (), e2 = ab.get ();
    boolean zero1 = e1 == -64, zero2 = e2 == -64, inf1 = e1 == 63, inf2 = e2 == 63;
    boolean add = op.startsWith ("Ls"), div = op.equals ("Li"), root = op.equals ("Lw");
    // Subtraction flips R2's sign before both the checks and the sum.
    if (op.equals ("Ls2"))
      s2 ^= 1;
    String undefined = add && inf1 && inf2 && s1 != s2 ? "∞ - ∞"
      : op.equals ("Lm") && (zero1 && inf2 || inf1 && zero2) ? "0 * ∞"
      : div && zero1 && zero2 ? "0 / 0"
      : div && inf1 && inf2 ? "∞ / ∞"
      : root && s1 != 0 ? "Wurzel einer negativen Zahl" : null;
    if (undefined != null) {
      kit.checkException (undefined);
      return;
    }
    // ∞ when R1 is ∞; for a root only then, for a quotient also when R2 is 0, for other operations
    // also when R2 is ∞.
    boolean inf = inf1 || ! root && (div ? zero2 : inf2);
    if (root) {
      ae.set (e1 >> 1);
      // The low exponent bit picks a shift of 14 or 15 so halving the exponent is exact: 2 gives
      // sqrt(2^29) = 23170 with Ae 0, read as 1.4141846.
      be.set ((int) Math.sqrt (bf.get () << 14 + (e1 & 1)));
    } else if (! add) {
      s1 ^= s2;
      ae.set (div ? e1 - e2 - 1 : e1 + e2);
      // The quotient is 2^15 · Bf/Bb, hence the extra -1 in Ae: 1 Li 3 gives 21845 with Ae -2,
      // read as 0.33332825. Bb is 0 for a zero or ∞ divisor.
      be.set (! div ? bf.get () * bb.get () >> 14 : bb.get () == 0 ? 0 : (bf.get () << 15) / bb.get ());
    } else if (inf2)
      s1 = s2;
    else if (! inf) {
      // align the smaller operand to the larger exponent
      if (e1 < e2)
        bf.set (shifter.shift (bf.get (), e1 - e2));
      else
        bb.set (shifter.shift (bb.get (), e2 - e1));
      // A zero operand, exponent -64, is shifted out entirely: 0 Ls2 3 gives the sum -24576, so
      // the sign flips and the result is -3.
      negation.set (s1 != s2);
      int sum = negation.isOpen () ? bf.get () - bb.get () : bf.get () + bb.get ();
      if (sum < 0)
        s1 ^= 1;
      ae.set (Math.max (e1, e2));
      be.set (Math.abs (sum));
    }
    if (inf) {
      ae.set (63);
      be.set (0);
    }
    normalize ();
  }

  /** Brings Be's leading 1 to bit 14 and writes Ae/Be to Af/Bf. */
  void normalize () {
    int e = ae.get (), m = be.get ();
    if (m != 0) {
      // 17 leading zeros put the 1 at bit 14; 1 + 3 sums to 32768, so places is -1, the mantissa
      // shifts right once and the exponent becomes 2.
      int places = Integer.numberOfLeadingZeros (m) - 17;
      be.set (m = shifter.shift (m, places));
      ae.set (e -= places);
    }
    // m 0 with e 63 is ∞; any other zero, and any exponent under -63, becomes the zero pattern
    // with sign 0, so -3 Ls1 3 gives 0.0.
    if (m == 0 && e != 63 || e < -63) {
      e = -64;
      m = 0;
      s1 = 0;
    } else if (e > 62) {
      e = 63;
      m = 0;
    }
    af.set (e);
    bf.set (m);
  }
}
