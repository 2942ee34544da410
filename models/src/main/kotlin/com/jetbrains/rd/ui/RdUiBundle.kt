package com.jetbrains.rd.ui

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.RdUiBundle"

/** The messages of the backend-driven UI (messages/RdUiBundle.properties). */
object RdUiBundle : DynamicBundle(RdUiBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
