// Stand-in for the IDE platform's LoadingState: the start stage that Main moves through.
package com.intellij.diagnostic;

import java.util.concurrent.atomic.AtomicReference;

public enum LoadingState {
  BOOTSTRAP, COMPONENTS_REGISTERED, COMPONENTS_LOADED, APP_STARTED, PROJECT_OPENED;

  private static final AtomicReference<LoadingState> current = new AtomicReference<>(BOOTSTRAP);

  public static LoadingState getCurrentState() { return current.get(); }

  public static void setCurrentState(LoadingState state) { current.set(state); }

  public static boolean compareAndSetCurrentState(LoadingState expected, LoadingState next) {
    return current.compareAndSet(expected, next);
  }

  public static void setCurrentStateIfAtLeast(LoadingState atLeast, LoadingState next) {
    current.updateAndGet(s -> s.compareTo(atLeast) >= 0 ? next : s);
  }

  public boolean isOccurred() { return current.get().compareTo(this) >= 0; }
}
