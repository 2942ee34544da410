package com.jetbrains.rdclient

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

/**
 * The bundle's resource path, also named in the key annotation below so that message keys are
 * checked against this file.
 */
@NonNls
private const val BUNDLE = "messages.FrontendBundle"

/** The messages of the thin client's frontend (messages/FrontendBundle.properties). */
object FrontendBundle : DynamicBundle(FrontendBundle::class.java, BUNDLE) {
  /**
   * Static for Java callers; the params fill the message's placeholders in the order given.
   */
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
