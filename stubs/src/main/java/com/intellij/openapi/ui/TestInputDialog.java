// Stand-in for the IDE platform's TestInputDialog: a test's answer to the input dialogs.
package com.intellij.openapi.ui;

@FunctionalInterface
public interface TestInputDialog {
  String show(String message);
}
