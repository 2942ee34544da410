package com.intellij.station.frontend

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.StationFrontendBundle"

/** The station frontend's messages (messages/StationFrontendBundle.properties). */
object StationFrontendBundle : DynamicBundle(StationFrontendBundle::class.java, BUNDLE) {
  /**
   * Static for Java callers; params fill the placeholders of the message under key.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
