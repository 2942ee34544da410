/*
 * Connects the platform settings API to a devcontainer configuration. Reads resolve from the
 * jetbrains settings in the container config's customizations, and writes are recorded in
 * DevcontainerSettingsCollector. Both directions map a SettingDescriptor to a
 * "<pluginId>:app:<jsonKey>" key. The config is read once, when getItem first runs, and only
 * entries known to JsonSettingsModel are kept, each with the config's raw value copied into its
 * descriptor.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.docker.agent.devcontainers.DevcontainerHostService
import com.intellij.ide.plugins.cl.PluginAwareClassLoader
import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyDescriptor
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyType
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.platform.settings.DelegatedSettingsController
import com.intellij.platform.settings.GetResult
import com.intellij.platform.settings.SetResult
import com.intellij.platform.settings.SettingDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

internal class DevcontainerSettingsController : DelegatedSettingsController {
  /**
   * Lazy so that the blocking config read happens once, and only when a setting is first
   * requested.
   */
  private val customSettings by lazy { loadCustomSettings() }

  override fun <T : Any> getItem(key: SettingDescriptor<T>): GetResult {
    val customSettings = customSettings
    if (customSettings.isNotEmpty()) {
      // An unknown key, or a value that fails conversion, falls through to inapplicable.
      customSettings[getPropertyKey(key)]?.let { descriptor ->
        valueToJson(descriptor)?.let {
          return GetResult.resolved(it)
        }
      }
    }
    return GetResult.inapplicable()
  }

  override fun <T : Any> setItem(key: SettingDescriptor<T>, value: T?): SetResult {
    val settingsCollector = DevcontainerSettingsCollector.getInstance()
    settingsCollector.storeValue(getPropertyKey(key), value)
    return SetResult.inapplicable()
  }

  // Builds "<pluginId>:app:<jsonKey>" as used by the JSON settings model
  private fun <T : Any> getPropertyKey(key: SettingDescriptor<T>): String {
    val controllerKey = key.key
    val jsonKey = controllerToJsonKey(controllerKey)
    return getPluginId(jsonKey, key.pluginId.idString) + ":app:" + jsonKey
  }

  /**
   * Under a plugin class loader the descriptor's own plugin id is kept; otherwise the plugin id
   * that the JSON model gives for the key is used, with the provided id as fallback.
   */
  private fun getPluginId(key: String, provided: String): String {
    if (this.javaClass.classLoader is PluginAwareClassLoader) {
      return provided
    }
    else {
      return JsonSettingsModel.getInstance().getPluginId(key) ?: provided
    }
  }

  /**
   * Each dot-separated segment is converted on its own, and the dots are kept.
   */
  private fun controllerToJsonKey(key: String) =
    key.split(".").map { JsonSettingsModel.toJsonName(it) }.joinToString(".")

  private fun valueToJson(descriptor: PropertyDescriptor): JsonElement? {
    return when (descriptor.type) {
      PropertyType.String -> JsonPrimitive(descriptor.value as String)
      // Any string other than "true" (ignoring case) becomes false; a non-string value gives a
      // JSON null.
      PropertyType.Boolean -> JsonPrimitive((descriptor.value as? String)?.equals("true", ignoreCase = true))
      PropertyType.Integer -> {
        try {
          // An unparseable integer yields null, so getItem reports inapplicable.
          JsonPrimitive((descriptor.value as? String)?.toInt())
        }
        catch (nfe: NumberFormatException) {
          null
        }
      }
      PropertyType.Enum -> descriptor.mappedValue?.let(::JsonPrimitive)
      else -> null
    }
  }

  private fun loadCustomSettings(): Map<String, PropertyDescriptor> {
    val result = mutableMapOf<String, PropertyDescriptor>()

    val devcontainerService = DevcontainerHostService.tryCreateInstance()
    if (devcontainerService != null) {
      // Blocks the calling thread until the config has been read.
      val config = runBlockingCancellable { devcontainerService.readConfig() }
      val customizationMap = config.customizations?.jetbrains?.settings
      if (customizationMap != null) {
        for (entry in customizationMap.entries) {
          val descriptor = JsonSettingsModel.getInstance().propertyMap[entry.key]
          if (descriptor != null) {
            result[entry.key] = descriptor.copy(value = entry.value)
          }
        }
      }
    }

    return result
  }

}
