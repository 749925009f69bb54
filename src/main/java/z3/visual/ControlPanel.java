/*
 * Operation keys for the control: nine buttons and a 64-entry address choice in a 2 by 5 grid,
 * with a background image when one is given. A pressed button becomes an op string passed to the
 * control's press.
 */
package z3.visual;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

import z3.basic.peer.ControlPeer;
import z3.basic.peer.Peerkit;
import z3.sim.Memory;

public class ControlPanel extends Panel implements ControlPeer {

  Image image;
  Peerkit kit;
  Choice address = new Choice ();

  public ControlPanel (Image image, Peerkit kit) {
    this.image = image;
    this.kit = kit;
    setLayout (new GridLayout (2, 5, 2, 2));
    String[] ops = {"Lu", "Ld", "Ls1", "Ls2", "Lm", "Li", "Lw", "Pr", "Ps"};
    for (int i = 0; i < ops.length; i++)
      add (new Button (ops[i]));
    for (int i = 0; i < Memory.SIZE; i++)
      address.addItem ("" + i);
    add (address);
    showMemoryAccess (false);
  }

  public void showMemoryAccess (boolean on) {
    // Relies on the constructor's order of adding: nine buttons, then the choice.
    for (int i = 7; i < 10; i++)
      getComponent (i).show (on);   // Pr, Ps and the address
  }

  public boolean action (Event event, Object arg) {
    if (event.target instanceof Button) {
      String op = (String) arg;
      // Pr and Ps get the selected address after a space, as "Pr 5", which Control parses from the
      // fourth character on.
      if (op.startsWith ("P"))
        op += " " + address.getSelectedItem ();
      kit.getControl ().press (op);
      return true;
    }
    return false;
  }

  public void paint (Graphics g) {
    if (image != null)
      g.drawImage (image, 0, 0, size ().width, size ().height, this);
  }
}
