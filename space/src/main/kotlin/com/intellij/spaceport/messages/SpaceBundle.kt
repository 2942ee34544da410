package com.intellij.spaceport.messages

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

/**
 * Must match the resource path; the PropertyKey on message checks the keys against this bundle.
 */
@NonNls
private const val BUNDLE = "messages.SpaceBundle"

/** The service client's messages (messages/SpaceBundle.properties). */
object SpaceBundle : DynamicBundle(SpaceBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)
}
