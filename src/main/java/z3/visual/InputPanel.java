package z3.visual;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import z3.basic.peer.InputPeer;
import z3.sim.Input;

public class InputPanel extends Panel implements InputPeer {

  TextField field = new TextField (12);

  public InputPanel (Input input) {
    add (new Label ("Eingabe"));
    // an input method would take the window's events from Main.handleEvent
    field.enableInputMethods (false);
    add (field);
  }

  public double getValue () {
    return Double.parseDouble (field.getText ());
  }
}
