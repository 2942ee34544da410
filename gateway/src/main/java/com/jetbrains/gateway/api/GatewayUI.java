package com.jetbrains.gateway.api;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame;
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen;
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/** The launcher's UI service (application service). */
public interface GatewayUI {
  static @NotNull GatewayUI getInstance() {
    return ApplicationManager.getApplication().getService(GatewayUI.class);
  }

  /** Shows the welcome screen's main panel again. */
  void reset();

  /** Builds the welcome screen anew after the installed connectors changed (a plugin was installed): connectors are read again. */
  default void resetEx() {
    if (WelcomeFrame.getInstance() instanceof FlatWelcomeFrame frame && frame.getScreen() instanceof TabbedWelcomeScreen screen) screen.loadTabs();
    else reset();
  }

  /** Connects through the connection provider that accepts the parameters; onDone runs on success. */
  void connect(@NotNull Map<String, String> parameters, @Nullable Function0<Unit> onDone);

  default void connect(@NotNull Map<String, String> parameters) {
    connect(parameters, null);
  }

  /** The id of the connector whose recent connections should be shown first, if any. */
  @Nullable String getLastConnectorId();
}
