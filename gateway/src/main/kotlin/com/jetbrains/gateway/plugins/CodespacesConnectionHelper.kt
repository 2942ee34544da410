package com.jetbrains.gateway.plugins

/** Links of type `codespaces`, taken by the codespaces plugin's connection provider. */
object CodespacesConnectionHelper : GatewayConnectionHelper("com.github.codespaces.jetbrains.gateway", "GitHub Codespaces") {
  /**
   * Only the type parameter is checked; the other link parameters are not.
   */
  override fun canHandle(parameters: Map<String, String>): Boolean = parameters["type"] == "codespaces"
}
