/*
 * Decodes JSON strings into the requested type with one shared Json that skips keys the target
 * type lacks.
 */
package com.intellij.spaceport.gateway.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

object ResponseUtils {
  val format = Json {
    ignoreUnknownKeys = true
  }

  inline fun <reified T> fromJson(json: String): T {
    return format.decodeFromString(format.serializersModule.serializer<T>(), json)
  }
}
