// Stand-in for the remote-development platform's product-info.json of an installed IDE.
package com.intellij.remoteDev.util

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ProductInfo(
  val name: String = "",
  val version: String = "",
  val versionSuffix: String? = null,
  val buildNumber: String = "",
  val productCode: String = "",
) {
  fun presentableVersion(): String = if (versionSuffix.isNullOrBlank()) version else "$version $versionSuffix"

  companion object {
    private val json = Json { ignoreUnknownKeys = true }

    fun fromJson(text: String): ProductInfo = json.decodeFromString(serializer(), text)
  }
}
