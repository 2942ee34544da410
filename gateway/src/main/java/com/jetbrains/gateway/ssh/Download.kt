/*
 * Holds a download link with an optional size and checksum link, decoded from JSON text; optional
 * fields left out of the JSON stay null.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class Download(
  val link: String,
  val size: Int? = null,
  val checksumLink: String? = null,
) {
  companion object {
    fun fromJson(json: String): Download {
      return jsonFormat.decodeFromString(json)
    }
  }
}
