/*
 * A shared pale pink color constant.
 */
package z3.visual;

import java.awt.Color;

public class StandardColor {
  public static final Color ROSE = new Color (255, 228, 225);
}
