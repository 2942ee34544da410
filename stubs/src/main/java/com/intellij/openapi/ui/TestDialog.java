// Stand-in for the IDE platform's TestDialog: a test's answer to the message dialogs.
package com.intellij.openapi.ui;

@FunctionalInterface
public interface TestDialog {
  TestDialog DEFAULT = message -> { throw new RuntimeException(message); };
  TestDialog OK = message -> Messages.OK;
  TestDialog NO = message -> Messages.NO;

  int show(String message);
}
