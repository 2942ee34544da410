package com.jetbrains.gateway.api;

import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A connector "view" that is an action: the welcome screen runs it and keeps its content. */
public interface GatewayConnectorAction extends GatewayConnectorView {
  void invoke();

  @Override
  default @NotNull JComponent getComponent() { return new JPanel(); }
}
