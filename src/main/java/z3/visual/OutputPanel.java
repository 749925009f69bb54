/*
 * Read-only field that shows results as float, so 1/3 appears as 0.33332825 rather than with all
 * double digits; reset empties it.
 */
package z3.visual;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import z3.basic.peer.OutputPeer;
import z3.sim.Output;

public class OutputPanel extends Panel implements OutputPeer {

  TextField field = new TextField (12);

  public OutputPanel (Output output) {
    add (new Label ("Ausgabe"));
    field.setEditable (false);
    field.enableInputMethods (false);
    add (field);
  }

  public void display (double value) {
    field.setText ("" + (float) value);
  }

  public void reset () {
    field.setText ("");
  }
}
