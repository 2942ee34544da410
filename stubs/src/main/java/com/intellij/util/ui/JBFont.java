// Stand-in for the IDE platform's JBFont: the label font and its sizes.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) { super(font); }

  public static JBFont label() {
    Font f = UIManager.getFont("Label.font");
    return new JBFont(f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont create(Font font) { return new JBFont(font); }
  public static JBFont create(Font font, boolean tryToScale) { return new JBFont(font); }
  public static JBFont regular() { return label(); }
  public static JBFont small() { return label().deriveSize(-1); }
  public static JBFont medium() { return label().deriveSize(-0.5f); }
  public static JBFont smallOrNewUiMedium() { return small(); }
  public static JBFont h0() { return label().deriveSize(12).asBold(); }
  public static JBFont h1() { return label().deriveSize(8).asBold(); }
  public static JBFont h2() { return label().deriveSize(5); }
  public static JBFont h3() { return label().deriveSize(3); }
  public static JBFont h4() { return label().deriveSize(1).asBold(); }

  private JBFont deriveSize(float delta) { return new JBFont(deriveFont(getSize2D() + delta)); }
  public JBFont asBold() { return new JBFont(deriveFont(Font.BOLD)); }
  public JBFont asPlain() { return new JBFont(deriveFont(Font.PLAIN)); }
  public JBFont asItalic() { return new JBFont(deriveFont(Font.ITALIC)); }
  public JBFont biggerOn(float delta) { return deriveSize(delta); }
  public JBFont lessOn(float delta) { return deriveSize(-delta); }
}
