package com.intellij.spaceport.gateway.messages

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.SpaceportGatewayBundle"

/** The connector's messages (messages/SpaceportGatewayBundle.properties). */
object SpaceportGatewayBundle : DynamicBundle(SpaceportGatewayBundle::class.java, BUNDLE) {
  /**
   * Callable from Java as a static method; params fill the {0}, {1} placeholders of the key's
   * text.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
