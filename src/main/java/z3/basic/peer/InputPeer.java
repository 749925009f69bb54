package z3.basic.peer;

/**
 * Supplies the number entered on the display side as a double.
 */
public interface InputPeer {
  double getValue ();
}
