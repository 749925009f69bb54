// A plain stand-in for an applet viewer: the named applet gets a stub and a frame, nothing more.

import java.applet.*;
import java.awt.*;
import java.lang.reflect.Proxy;
import java.net.URL;

@SuppressWarnings ("removal")
public class AppletHost {

  public static void main (String[] args) throws Exception {
    Class<?> type = Class.forName (args[0]);
    Applet applet = (Applet) type.getDeclaredConstructor ().newInstance ();
    URL base = type.getResource ("");
    applet.setStub ((AppletStub) Proxy.newProxyInstance (null, new Class<?>[] {AppletStub.class, AppletContext.class},
      (host, method, a) -> switch (method.getName ()) {
        case "getCodeBase" -> base;
        case "getAppletContext" -> host;
        case "getImage" -> Toolkit.getDefaultToolkit ().getImage ((URL) a[0]);
        default -> null;
      }));
    Frame frame = new Frame (args[0]);
    frame.add ("Center", applet);
    applet.init ();
    applet.start ();
    frame.pack ();
    frame.show ();
  }
}
