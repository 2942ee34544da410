// Stand-in for the IDE platform's EDT: the Swing event dispatch thread.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class EDT {
  public static boolean isCurrentThreadEdt() { return SwingUtilities.isEventDispatchThread(); }

  public static void assertIsEdt() {
    if (!isCurrentThreadEdt()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }
}
