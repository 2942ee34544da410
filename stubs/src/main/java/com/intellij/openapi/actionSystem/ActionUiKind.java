// Stand-in for the IDE platform's ActionUiKind: where an action is shown (a toolbar, a popup menu, ...).
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {};
  ActionUiKind TOOLBAR = (Toolbar)() -> true;
  ActionUiKind POPUP = new Popup() {
    @Override public boolean isMainMenu() { return false; }
    @Override public boolean isSearchPopup() { return false; }
  };

  interface Toolbar extends ActionUiKind {
    boolean isHorizontal();
  }

  interface Popup extends ActionUiKind {
    boolean isMainMenu();

    boolean isSearchPopup();
  }
}
