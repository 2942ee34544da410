// Stand-in for the IDE platform's TestDialogManager: set only by a test's own call.
package com.intellij.openapi.ui;

public final class TestDialogManager {
  private static volatile TestDialog testDialog;

  public static TestDialog setTestDialog(TestDialog dialog) {
    TestDialog old = testDialog;
    testDialog = dialog;
    return old;
  }

  public static TestDialog getTestDialog() { return testDialog; }
}
