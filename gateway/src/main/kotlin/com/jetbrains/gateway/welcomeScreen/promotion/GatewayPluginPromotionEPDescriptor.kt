package com.jetbrains.gateway.welcomeScreen.promotion

/**
 * A plugin promoted on the welcome screen (extension com.jetbrains.gatewayPluginPromotion): [pluginId] in the
 * plugin repository; [nameOverride] replaces the repository's name; [statId] names it in usage statistics;
 * [moreLink] leads to its documentation; [actionId] is run once it is installed.
 */
class GatewayPluginPromotionEPDescriptor {
  /**
   * Set from the extension's XML; reading it before then throws, as it is lateinit.
   */
  lateinit var pluginId: String
  var nameOverride: String? = null
  var statId: String? = null
  var moreLink: String? = null
  var actionId: String? = null
}
