package com.jetbrains.gateway.welcomeScreen.promotion

/**
 * A further link of a promoted plugin (extension com.jetbrains.gatewayPluginPromotionLink): its title is the
 * message [titleKey], or [title]; [link] is opened in the browser.
 */
class GatewayPluginPromotionLinkEPDescriptor {
  lateinit var pluginId: String
  /**
   * Both titles default to empty, so an extension may give either one.
   */
  var titleKey: String = ""
  var title: String = ""
  lateinit var link: String
}
