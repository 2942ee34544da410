/*
 * Adapts a pair of lambdas into an ExtensionPointListener. The JvmName keeps the generated Java
 * class name fixed.
 */
@file:JvmName("ProtocolExtListenerManagerKt")

package com.jetbrains.rd.protocol

import com.intellij.openapi.extensions.ExtensionPointListener
import com.intellij.openapi.extensions.PluginDescriptor

/**
 * Each added or removed extension is passed straight to the matching lambda, together with its
 * plugin descriptor.
 */
private fun <T> createExtensionListener(onAdded: (T, PluginDescriptor) -> Unit, onRemoved: (T, PluginDescriptor) -> Unit): ExtensionPointListener<T> =
  object : ExtensionPointListener<T> {
    override fun extensionAdded(extension: T, pluginDescriptor: PluginDescriptor) {
      onAdded(extension, pluginDescriptor)
    }

    override fun extensionRemoved(extension: T, pluginDescriptor: PluginDescriptor) {
      onRemoved(extension, pluginDescriptor)
    }
  }
