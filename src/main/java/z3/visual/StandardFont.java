/*
 * A shared plain 10-point Helvetica font constant.
 */
package z3.visual;

import java.awt.Font;

public class StandardFont {
  public static final Font HELV_10 = new Font ("Helvetica", Font.PLAIN, 10);
}
