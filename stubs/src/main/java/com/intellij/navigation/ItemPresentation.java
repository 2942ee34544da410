// Stand-in for the IDE platform's ItemPresentation: how an item is shown in a list or tree (text, location, icon).
package com.intellij.navigation;

import javax.swing.Icon;

public interface ItemPresentation {
  String getPresentableText();

  default String getLocationString() { return null; }

  Icon getIcon(boolean unused);
}
