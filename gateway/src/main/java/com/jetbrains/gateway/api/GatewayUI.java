package com.jetbrains.gateway.api;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The launcher's UI service (application service). */
public interface GatewayUI {
  static @NotNull GatewayUI getInstance() {
    return ApplicationManager.getApplication().getService(GatewayUI.class);
  }

  /** Shows the welcome screen's main panel again. */
  void reset();

  /**
   * Builds the shown welcome screens (the welcome frame's, an IDE's remote development dialog) anew after the installed
   * connectors changed (a plugin was installed): connectors are read again.
   */
  default void resetEx() {
    List<TabbedWelcomeScreen> screens = new ArrayList<>();
    // Only showing windows are searched, so hidden welcome screens are not rebuilt.
    for (Window window : Window.getWindows()) if (window.isShowing()) collectWelcomeScreens(window, screens);
    // With no welcome screen shown, only the main panel is reset.
    if (screens.isEmpty()) reset();
    // Screens are collected first and loaded afterwards, so rebuilding tabs does not change the
    // component tree during the walk.
    screens.forEach(TabbedWelcomeScreen::loadTabs);
  }

  private static void collectWelcomeScreens(Container container, List<TabbedWelcomeScreen> screens) {
    for (Component component : container.getComponents()) {
      // A welcome screen's own children are not searched, so a screen is collected only once.
      if (component instanceof TabbedWelcomeScreen screen) screens.add(screen);
      else if (component instanceof Container child) collectWelcomeScreens(child, screens);
    }
  }

  /** Connects through the connection provider that accepts the parameters; onDone runs on success. */
  void connect(@NotNull Map<String, String> parameters, @Nullable Function0<Unit> onDone);

  default void connect(@NotNull Map<String, String> parameters) {
    // No callback on success.
    connect(parameters, null);
  }

  /** The id of the connector whose recent connections should be shown first, if any. */
  @Nullable String getLastConnectorId();
}
