// Stand-in for the IDE platform's TestDialogManager: set only by a test's own call.
package com.intellij.openapi.ui;

public final class TestDialogManager {
  /**
   * Starts null in this stub; the platform starts with TestDialog.DEFAULT.
   */
  private static volatile TestDialog testDialog;

  public static TestDialog setTestDialog(TestDialog dialog) {
    TestDialog old = testDialog;
    testDialog = dialog;
    return old;
  }

  public static TestDialog getTestDialog() { return testDialog; }

  private static volatile TestInputDialog testInputDialog;

  public static TestInputDialog setTestInputDialog(TestInputDialog dialog) {
    TestInputDialog old = testInputDialog;
    testInputDialog = dialog;
    return old;
  }

  public static TestInputDialog getTestInputDialog() { return testInputDialog; }
}
