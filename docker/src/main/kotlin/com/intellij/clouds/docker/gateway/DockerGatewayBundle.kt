package com.intellij.clouds.docker.gateway

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.util.function.Supplier

@NonNls
private const val BUNDLE = "messages.DockerGatewayBundle"

/** The Dev Containers connector's messages (messages/DockerGatewayBundle.properties). */
object DockerGatewayBundle : DynamicBundle(DockerGatewayBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): String = getMessage(key, *params)

  /**
   * The lazy form looks the text up only when it is asked for.
   */
  @JvmStatic
  fun messagePointer(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any?): Supplier<String> = getLazyMessage(key, *params)
}
