/*
 * Lists every memory word as a row of address, sign, exponent and mantissa bits and value, and
 * redraws a row when its address is written. A number entered in the field goes to the selected
 * word.
 */
package z3.visual;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;

import z3.basic.peer.MemoryPeer;
import z3.sim.Alu;
import z3.sim.Memory;

public class MemoryPanel extends Panel implements MemoryPeer {

  Memory memory;
  List list = new List (16, false);
  TextField field = new TextField (40);

  public MemoryPanel (Memory memory) {
    this.memory = memory;
    setLayout (new BorderLayout ());
    add ("Center", list);
    add ("South", field);
    for (int i = 0; i < Memory.SIZE; i++)
      list.addItem (row (i));
  }

  String row (int address) {
    int word = memory.read (address);
    // Bit 22 keeps leading zeros: charAt(1) is the sign, then come 7 exponent and 14 mantissa
    // bits, so zero shows as 0 1000000 00000000000000.
    String bits = Integer.toBinaryString (word | 1 << 22);
    return address + ": " + bits.charAt (1) + " " + bits.substring (2, 9) + " " + bits.substring (9)
      + "  " + (float) Alu.toDouble (word);
  }

  public void update (int address) {
    list.replaceItem (row (address), address);
  }

  public boolean action (Event event, Object arg) {
    if (event.target == field) {
      // With no row selected the index is -1 and the write fails; that failure and an unparsable
      // number only beep.
      int address = list.getSelectedIndex ();
      try {
        memory.write (address, Alu.toWord (Double.parseDouble (field.getText ())));
        update (address);
        list.select (address);
      } catch (RuntimeException x) {
        Toolkit.getDefaultToolkit ().beep ();
      }
      return true;
    }
    return false;
  }
}
