/*
 * Binds each simulated part to its display: a part hands itself to a create method and gets its
 * peer back, and the getters let parts reach one another. It also supplies the thread group, the
 * waits for the user, the status line and the handling of an undefined operation by its name.
 */
package z3.basic.peer;

import z3.basic.device.Gate;
import z3.basic.device.Register;
import z3.basic.device.Shifter;
import z3.sim.Alu;
import z3.sim.Control;
import z3.sim.Input;
import z3.sim.Memory;
import z3.sim.Output;
import z3.sim.Plan;

public interface Peerkit {
  InputPeer createInput (Input input);
  OutputPeer createOutput (Output output);
  AluPeer createAlu (Alu alu);
  MemoryPeer createMemory (Memory memory);
  PlanPeer createPlan (Plan plan);
  DevicePeer createRegister (Register register);
  GatePeer createGate (Gate gate);
  DevicePeer createShifter (Shifter shifter);
  ControlPeer createControl (Control control);

  Alu getAlu ();
  Memory getMemory ();
  Input getInput ();
  Output getOutput ();
  Plan getPlan ();
  Control getControl ();

  void checkException (String name);
  ThreadGroup getThreadGroup ();
  void waitForUser ();
  void waitForUser (boolean dont_stop);
  void showStatusMessage (String s);
}
