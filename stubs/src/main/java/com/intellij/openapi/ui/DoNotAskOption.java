// Stand-in for the IDE platform's DoNotAskOption: the "do not ask again" check box of a message dialog.
package com.intellij.openapi.ui;

public interface DoNotAskOption {
  boolean isToBeShown();

  /** Called with the dialog's answer; toBeShown is false when the check box was ticked. */
  void setToBeShown(boolean toBeShown, int exitCode);

  boolean canBeHidden();

  boolean shouldSaveOptionsOnCancel();

  String getDoNotShowMessage();

  /** A check box whose state and answer are handed to rememberChoice. */
  abstract class Adapter implements DoNotAskOption {
    public abstract void rememberChoice(boolean isSelected, int exitCode);

    @Override
    public boolean isToBeShown() { return true; }

    @Override
    public void setToBeShown(boolean toBeShown, int exitCode) { rememberChoice(!toBeShown, exitCode); }

    @Override
    public boolean canBeHidden() { return true; }

    @Override
    public boolean shouldSaveOptionsOnCancel() { return false; }

    @Override
    public String getDoNotShowMessage() { return "Do not ask again"; }
  }
}
