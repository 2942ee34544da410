// Stand-in for the IDE platform's welcome-screen action helpers: the data key telling an action that it is shown
// on the non-modal welcome screen.
package com.intellij.openapi.wm.impl.welcomeScreen;

import com.intellij.openapi.actionSystem.DataKey;

public final class WelcomeScreenActionsUtil {
  private WelcomeScreenActionsUtil() {
  }

  public static final DataKey<Boolean> NON_MODAL_WELCOME_SCREEN = DataKey.create("NON_MODAL_WELCOME_SCREEN");
}
