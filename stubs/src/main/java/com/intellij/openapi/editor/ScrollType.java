// Stand-in for the IDE platform's ScrollType: how far to scroll to bring something into view.
package com.intellij.openapi.editor;

public enum ScrollType {
  RELATIVE,
  CENTER,
  MAKE_VISIBLE,
  CENTER_UP,
  CENTER_DOWN
}
