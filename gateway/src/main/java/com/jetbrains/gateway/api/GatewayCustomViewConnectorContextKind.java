package com.jetbrains.gateway.api;

/** Where a custom view is shown. */
public enum GatewayCustomViewConnectorContextKind {
  /**
   * getCustomView is called with one of these two kinds.
   */
  SIDEBAR,
  WELCOME_SCREEN
}
