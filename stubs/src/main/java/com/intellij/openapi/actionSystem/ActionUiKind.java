// Stand-in for the IDE platform's ActionUiKind.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {};
  ActionUiKind TOOLBAR = new ActionUiKind() {};
  ActionUiKind POPUP = new ActionUiKind() {};
}
