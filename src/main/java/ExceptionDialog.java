/*
 * Shows a modal dialog that names an undefined operation. Its only button, Halt, stops the parent
 * Main's control and calls resetAll on its ALU before the dialog is disposed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

class ExceptionDialog extends Dialog {

  public ExceptionDialog (Frame frame, String name ) {
    super (frame, "Ausnahme", true);

    setLayout (new BorderLayout ());

    String message = "Undefinierte Operation: " + name;
    add ("Center", new TextArea (message, 5, 20));

    Container bp = new Panel ();
    bp.add (new Button ("Halt"));
    add ("South", bp);

    resize (300, 200);
    show ();
    resize (300, 200);
  }
  
  public boolean action (Event event, Object arg) {

    if (event.target instanceof Button) { 
      if (((String) arg).equals ("Halt")) {
        // The cast relies on the owner frame being a Main, as it is when Main.checkException
        // creates this dialog.
        Main parent = (Main) getParent();
	parent.getControl ().halt ();
        parent.getAlu ().resetAll ();
      }
      dispose ();
      return true;
    }  
    return false;
  }
}
