package com.jetbrains.gateway.plugins

/**
 * A connection provider that a plugin brings: a link of its kind that no installed provider takes
 * offers to install the plugin [pluginId] ([providerName] in the offer).
 */
abstract class GatewayConnectionHelper(val pluginId: String, val providerName: String) {
  abstract fun canHandle(parameters: Map<String, String>): Boolean

  companion object {
    /**
     * A getter, so the list is built again on each call.
     */
    private val helpers: List<GatewayConnectionHelper>
      get() = listOf(CodespacesConnectionHelper)

    /**
     * The first helper that accepts the parameters; null when none does.
     */
    fun getConnectionHelper(parameters: Map<String, String>): GatewayConnectionHelper? = helpers.firstOrNull { it.canHandle(parameters) }
  }
}
