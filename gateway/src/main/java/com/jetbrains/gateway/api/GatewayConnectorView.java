package com.jetbrains.gateway.api;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

/** What a connector shows in place of the welcome screen's main panel. */
public interface GatewayConnectorView {
  /**
   * The welcome screen places this component in its main panel.
   */
  @NotNull JComponent getComponent();
}
