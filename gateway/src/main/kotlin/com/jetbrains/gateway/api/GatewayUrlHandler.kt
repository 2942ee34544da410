package com.jetbrains.gateway.api

import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.concurrency.Promise

/** Handles a link given to the program (extension point com.jetbrains.gateway.urlHandler). */
interface GatewayUrlHandler {
  /**
   * [key] is the link's connector name, [rest] what follows it. Returns null when the handler does
   * not take the link, so that the next handler may.
   */
  fun tryConnect(key: String, rest: String, requestor: ConnectionRequestor): Promise<Unit>?

  companion object {
    // Handlers are read from this extension point; the id must match the plugin.xml declaration.
    val EP: ExtensionPointName<GatewayUrlHandler> = ExtensionPointName("com.jetbrains.gateway.urlHandler")
  }
}
