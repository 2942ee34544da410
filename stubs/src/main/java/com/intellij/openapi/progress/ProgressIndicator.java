// Stand-in for the IDE platform's ProgressIndicator.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void start();
  void stop();
  boolean isRunning();
  void cancel();
  boolean isCanceled();
  void setText(String text);
  String getText();
  void setText2(String text);
  String getText2();
  double getFraction();
  void setFraction(double fraction);
  void pushState();
  void popState();
  boolean isModal();
  boolean isIndeterminate();
  void setIndeterminate(boolean indeterminate);
  void checkCanceled() throws ProcessCanceledException;
  default boolean isPopupWasShown() { return false; }
  default boolean isShowing() { return false; }
}
