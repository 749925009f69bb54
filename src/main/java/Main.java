/*
 * Builds the Z3 simulator window and acts as the Peerkit that creates the visual panel for each
 * simulation object. The simulation objects are constructed with this frame, and the create
 * methods store their panels in fields. init then lays those panels out, so the objects must exist
 * before the layout code runs. A simple handshake lets the simulation pause: waitUser blocks until
 * the Fortsetzen button clears lock. Menu items, buttons and window events are routed through
 * handleEvent to myAction.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;

import z3.basic.device.Gate;
import z3.basic.device.Register;
import z3.basic.device.Shifter;
import z3.basic.peer.AluPeer;
import z3.basic.peer.ControlPeer;
import z3.basic.peer.DevicePeer;
import z3.basic.peer.GatePeer;
import z3.basic.peer.InputPeer;
import z3.basic.peer.MemoryPeer;
import z3.basic.peer.OutputPeer;
import z3.basic.peer.Peerkit;
import z3.basic.peer.PlanPeer;
import z3.sim.Alu;
import z3.sim.Control;
import z3.sim.Input;
import z3.sim.Memory;
import z3.sim.Output;
import z3.sim.Plan;
import z3.visual.AluPanel;
import z3.visual.ControlPanel;
import z3.visual.InputPanel;
import z3.visual.MemoryPanel;
import z3.visual.OutputPanel;
import z3.visual.PlanPanel;
import z3.visual.StandardColor;
import z3.visual.StandardFont;

/**
 * Die Z3-Simulation wird im Frame dieser Klasse gearbeitet.
 * @see java.awt.Frame
 * @see Control
 * @see Alu
 * @see Memory
 * @see Input
 * @see Output
 * @see Plan
 * @see z3.visual
 */ 
public class Main extends Frame implements Peerkit {

  /**
   * These panel fields are set only by the create methods, and init and the event handlers read
   * them afterwards.
   */
  AluPanel aluP;
  ControlPanel controlP;
  InputPanel inputP;
  OutputPanel outputP;
  MemoryPanel memoryP;
  PlanPanel planP;

  TextField messageP;
  TextField statusP;

  Alu alu;
  Control control;
  Input input;
  Output output;
  Memory memory;
  Plan plan;
  Frame planF;
  Frame outputF;
  Frame inputF;
  Frame memoryF;
  Frame controlF;
  /**
   * Null when started through main; it then decides that no control image is loaded and that
   * closing the window exits the JVM.
   */
  Applet applet;
  /**
   * Set true by waitUser while it waits and cleared by the Fortsetzen button.
   */
  boolean lock = false;
  /**
   * Mirrors the Stop nach IV-V checkbox; while true, every waitForUser call pauses.
   */
  boolean stop = false; 
  static final String TraceStr = "Verfolgung an";
  static final String StopStr  = "Stop nach IV-V";
  ThreadGroup tg;

  /**
   * myAction matches menu items by their label strings, so a label renamed here must also change
   * there.
   */
  void addMenu () {
    MenuBar mb = new MenuBar ();

    Menu m1 = new Menu ("Optionen");

    CheckboxMenuItem cb1 = new CheckboxMenuItem (TraceStr);
    m1.add (cb1);
    CheckboxMenuItem cb2 = new CheckboxMenuItem (StopStr);
    m1.add (cb2);
    mb.add (m1);

    Menu m2 = new Menu ("Programm");

    m2.add ("Neu");
    m2.add ("Start");
    mb.add (m2);

    setMenuBar (mb);
  }

  public Main () {
    super ("Z3");
    resize (700, 600);
  } 

  public Main (Applet applet, ThreadGroup tg) {
    this ();   // call Main ()
    this.applet = applet;
    this.tg = tg;
  }

  public InputPeer createInput (Input input) {
    inputP = new InputPanel (input);
    return inputP;
  }

  public OutputPeer createOutput (Output output) {
    outputP = new OutputPanel (output);
    return outputP;
  }

  public AluPeer createAlu (Alu alu) {
    aluP = new AluPanel (alu, this);
    // Starts with tracing off, which matches the initially unchecked trace menu item.
    aluP.setTrace (false);
    return aluP;
  }

  public MemoryPeer createMemory (Memory memory) {
    memoryP = new MemoryPanel (memory);
    return memoryP;
  }

  public PlanPeer createPlan (Plan plan) {
    planP = new PlanPanel (plan, this);
    return planP;
  }

  /**
   * Delegates to aluP, so this only works after createAlu has run.
   */
  public DevicePeer createRegister (Register register) {
    return aluP.createRegister (register);
  }

  public GatePeer createGate (Gate gate) {
    return aluP.createGate (gate);
  }

  public DevicePeer createShifter (Shifter shifter) {
    return aluP.createShifter (shifter);
  }

  /**
   * Builds the panel once and returns that same instance on later calls. The button image is
   * loaded from the applet's code base; standalone, null is passed.
   */
  public ControlPeer createControl (Control control) {
    if (controlP == null) {
      Image control_pic = null;
      if (applet != null) {
        String path = "images/button.gif";
        control_pic = applet.getImage (applet.getCodeBase(), path);
      }
      controlP = new ControlPanel (control_pic, this);
    }
    return controlP;
  }

  public Alu getAlu () { return alu; }

  public Memory getMemory () { return memory; }

  public Input getInput () { return input; }

  public Output getOutput () { return output; }

  public Plan getPlan () { return plan; }

  public Control getControl () { return control; }

  /**
   * The overload without a name does nothing.
   */
  public void checkException () {
  }

  public void checkException (String name) {
    // The dialog is modal and shows itself from its own constructor.
    new ExceptionDialog (this, name);
  }

  public ThreadGroup getThreadGroup () { return tg; }

  /**
   * Pauses only when the stop option is on or the caller forces it with dont_stop.
   */
  synchronized void waitUser (boolean dont_stop) {
    System.gc ();
    if (stop || dont_stop) {
      showMessage ("Fortsetzen?");
      // wait(10) releases the monitor, so the synchronized myAction can run and clear lock; the 10
      // ms timeout rechecks lock even if no notify arrives.
      for (lock=true; lock; ) {
        try { wait (10); } catch (InterruptedException x) {}
      }
      showMessage ("");
    }
  }

  public void waitForUser () {
    waitUser (false);
  }

  public void waitForUser (boolean dont_stop) {
    waitUser (dont_stop);
  }

  public void showMessage (String s) {
    messageP.setText (s);
  }

  public void showStatusMessage (String s) {
    statusP.setText (s);
  }

  public void setTrace (boolean on) {
    aluP.setTrace (on);
  }

  /**
   * The frame is packed and shown before it is resized to the panel's preferred size, then the
   * panel is laid out again for that size.
   */
  Frame initFrame (String title, Panel panel) {
    Frame frame = new Frame (title);
    frame.add ("Center", panel);
    frame.pack ();
    frame.show ();
    frame.resize (panel.preferredSize ());
    panel.layout ();
    return frame;
  }

  public void init () {

    addMenu ();
    
    // The layout below reads inputP, outputP, planP, controlP and aluP, so these objects must be
    // created first.
    input = new Input (this);
    output = new Output (this);
    memory = new Memory (this);
    plan = new Plan (this);
    
    messageP = new TextField ();
    messageP.setEditable (false);

    statusP = new TextField ();
    statusP.setEditable (false);

    alu = new Alu (this);
    control = new Control (this);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    setLayout (gridbag);
    setFont (StandardFont.HELV_10);

    Panel io_panel = new Panel ();
    io_panel.setBackground (Color.white);
    io_panel.setLayout (new GridLayout (2, 1));
    io_panel.add (inputP);
    io_panel.add (outputP);
    
    // The io panel spans three rows in the left column, so the plan/control row, the ALU row and
    // the message row (each with gridheight 1) all sit beside it.
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = 1;
    constraints.gridheight = 3;
    constraints.weighty = 0.8;
    constraints.weightx = 0;
    gridbag.setConstraints (io_panel, constraints);
    add (io_panel);

    Panel pc_panel = new Panel ();
    pc_panel.setBackground (Color.white);
    pc_panel.add (planP);
    pc_panel.add (controlP);

    Panel b_panel = new Panel ();
    b_panel.setLayout (new GridLayout (2, 1, 2, 2));
    b_panel.setBackground (StandardColor.ROSE);
    b_panel.add (new Button ("Rücksetzen"));
    b_panel.add (new Button ("Fortsetzen"));
    pc_panel.add (b_panel);

    // REMAINDER makes each of the following components end its row. The constraints object is
    // reused, so fields left unchanged, such as fill BOTH, carry over to the later components.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weighty = 0;
    constraints.weightx = 1;
    gridbag.setConstraints (pc_panel, constraints);
    add (pc_panel);

    constraints.weightx = 0.5;
    constraints.weighty = 1;
    gridbag.setConstraints (aluP, constraints);
    add (aluP);
    aluP.setBackground (Color.white);
    
    Panel sp = new Panel ();
    sp.setLayout (new GridLayout (1, 2));
    sp.add (messageP);
    sp.add (statusP);

    constraints.weightx = 1;
    constraints.weighty = 0;
    gridbag.setConstraints (sp, constraints);
    add (sp);

    // Only the memory panel gets its own window; it is hidden and shown together with the main
    // window.
    memoryF  = initFrame ("Speicher", memoryP);

    control.start ();
    pack ();
    show ();
    resize (700, 600);
  }
  
  /**
   * Applet lifecycle calls map to resuming and suspending the control.
   */
  public void start () { control.resume (); }

  public void stop () { control.suspend (); }

  public void destroy () {
    // Control is set to null below, so a second destroy call does nothing.
    if (control != null) {
      halt ();
      control.stop ();
      removeAll ();
      control = null;
      memoryF.dispose ();
      hide ();
      removeNotify ();
    }
  }

  void halt () {
    control.halt ();
    alu.resetAll ();
  }

  /**
   * Synchronized on the same monitor as waitUser, which notify requires.
   */
  synchronized boolean myAction (Event event, Object arg) {

    if (event.target instanceof Button) {
      // Reset halts execution and then clears the output panel and the memory.
      if (((String) arg).equals ("Rücksetzen")) {
        halt ();
        outputP.reset ();
        memory.reset ();
        return true;
      } else
      if (((String) arg).equals ("Fortsetzen")) {
        lock = false;
        notify ();
      }
      return true;
    } 
    
    if (event.target instanceof MenuItem) {
      MenuItem item = (MenuItem) event.target;
      if (TraceStr.equals (item.getLabel ())) 
        setTrace (((CheckboxMenuItem) item).getState ());
      if (StopStr.equals (item.getLabel ())) 
        stop = ((CheckboxMenuItem) item).getState ();
      // Start and Neu are ignored while the control reports its special mode.
      if ("Start".equals (item.getLabel ()))
        if (! getControl ().getSpecialMode ())
          getControl ().enterProgMode ();
      if ("Neu".equals (item.getLabel ()))
        if (! getControl().getSpecialMode ()) {
          controlP.showMemoryAccess (true);
          control.setEditMode (true);
        }
      return true;
    }   
    
    return false;
  }

  public boolean handleEvent (Event event) {
    switch (event.id) {

      case Event.WINDOW_DESTROY:
        // A standalone run ends the JVM; under an applet, only this window is torn down.
        if (applet == null) {
          System.out.println ("Exit application");
          System.exit (0);
        }
        destroy ();
        return true;

      case Event.WINDOW_ICONIFY:
        memoryF.hide ();
        return true;

      case Event.WINDOW_DEICONIFY:
        memoryF.show ();
        return true;

      case Event.ACTION_EVENT:
        return myAction (event,  event.arg);

    }
    return super.handleEvent (event);
  }

  public static void main (String[] args) {
    // There is no applet here, so the control panel gets no image and closing the window exits.
    Main main = new Main ();
    main.init ();
    main.start ();
  }
}
