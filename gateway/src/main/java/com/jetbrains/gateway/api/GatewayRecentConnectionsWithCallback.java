package com.jetbrains.gateway.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

/** Recent connections that can send the user back to the projects tab. */
public interface GatewayRecentConnectionsWithCallback extends GatewayRecentConnections {
  /**
   * Set by the welcome screen; calling it switches to the projects tab.
   */
  void setSwitchToProjectsTab(@NotNull Function0<Unit> switchToProjectsTab);
}
