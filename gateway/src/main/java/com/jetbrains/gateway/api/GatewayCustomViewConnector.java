package com.jetbrains.gateway.api;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

/** A connector that supplies its own view: a welcome tab of its own, or a row of the main panel. */
public interface GatewayCustomViewConnector extends GatewayConnector {
  /**
   * Called with the place the view is for.
   */
  @NotNull JComponent getCustomView(@NotNull GatewayCustomViewConnectorContextKind contextKind);
}
