/*
 * Shows ALU devices as a column of labels, each with its device's toString. The peer handed back
 * for a register, gate or shifter rewrites its label on every update and, while tracing is on,
 * holds the calling thread 200 ms so each step can be followed.
 */
package z3.visual;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import z3.basic.device.Gate;
import z3.basic.device.Register;
import z3.basic.device.Shifter;
import z3.basic.peer.AluPeer;
import z3.basic.peer.DevicePeer;
import z3.basic.peer.GatePeer;
import z3.basic.peer.Peerkit;
import z3.sim.Alu;

public class AluPanel extends Panel implements AluPeer {

  boolean trace;

  public AluPanel (Alu alu, Peerkit kit) {
    setLayout (new GridLayout (0, 1));
  }

  public void setTrace (boolean on) { trace = on; }

  GatePeer createLabel (final Object device) {
    final Label label = new Label (device.toString ());
    add (label);
    return new GatePeer () {
      public void update () {
        label.setText (device.toString ());
        if (trace)
          try { Thread.sleep (200); } catch (InterruptedException x) {}
      }
    };
  }

  public DevicePeer createRegister (Register register) { return createLabel (register); }

  public GatePeer createGate (Gate gate) { return createLabel (gate); }

  public DevicePeer createShifter (Shifter shifter) { return createLabel (shifter); }
}
