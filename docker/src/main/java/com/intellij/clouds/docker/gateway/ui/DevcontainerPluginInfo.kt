/*
 * Pairs a plugin ID with its localizable display name.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.openapi.extensions.PluginId
import org.jetbrains.annotations.Nls

internal data class DevcontainerPluginInfo(val pluginId: PluginId, @Nls val displayName: String)
