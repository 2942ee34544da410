/*
 * Provides one shared JSON format with contextual serializers for product, build and download
 * data.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

private val jsonSerializerModule = SerializersModule {
  contextual(ProductData::class, ProductData.serializer())
  contextual(ProductBuild::class, ProductBuild.serializer())
  contextual(Download::class, Download.serializer())
}

val jsonFormat =
  Json {
    prettyPrint = false
    encodeDefaults = false
    // Extra fields in incoming JSON are skipped instead of making decoding fail.
    ignoreUnknownKeys = true
    serializersModule = jsonSerializerModule
  }
