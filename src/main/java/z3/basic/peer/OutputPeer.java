/*
 * Displays a result already converted from a word to a double.
 */
package z3.basic.peer;

public interface OutputPeer {
  void display (double value);
}
