// Stand-in for the IDE platform's ThreadingAssertions.
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }

  public static void assertBackgroundThread() {
    if (SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access from the event dispatch thread is not allowed");
  }

  /**
   * These check nothing here, unlike the platform's.
   */
  public static void softAssertBackgroundThread() {}

  public static void assertReadAccess() {}

  public static void assertWriteAccess() {}

  public static void assertWriteIntentReadAccess() {}
}
