/*
 * Gathers setting values written through the settings controller into one application-level map,
 * keyed by JSON property key, and renders them as strings on request. Writers call storeValue,
 * reset empties the map, and getStringMap keeps only keys that JsonSettingsModel knows,
 * translating enum values through their variant mapping.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
internal class DevcontainerSettingsCollector {
  private val collectedSettings = mutableMapOf<String, Any>()

  /**
   * A null value removes the key, so the map holds only the latest non-null value for each key.
   */
  fun storeValue(key: String, value: Any?) {
    if (value != null)
      collectedSettings[key] = value
    else
      collectedSettings.remove(key)
  }

  fun reset() {
    collectedSettings.clear()
  }

  fun getStringMap(): Map<String, String> {
    return collectedSettings
      .filter { JsonSettingsModel.getInstance().propertyMap.containsKey(it.key) }
      .mapValues { rawValueToString(it.key, it.value) }
  }

  private fun rawValueToString(key: String, value: Any): String {
    val descriptor = JsonSettingsModel.getInstance().propertyMap[key]
    if (descriptor != null) {
      if (descriptor.type == JsonSettingsModel.PropertyType.Enum) {
        // Surrounding quotes are stripped before the value is matched against each variant's
        // mapTo, and the matching variant's value is re-quoted; an unmatched enum value falls
        // through to plain toString.
        val unquoted = value.toString().removeSurrounding("\"")
        val enumInfo = descriptor.variants.firstOrNull { info -> info.mapTo == unquoted }
        if (enumInfo != null) {
          return "\"${enumInfo.value}\""
        }
      }
    }

    return value.toString()
  }

  companion object {
    fun getInstance(): DevcontainerSettingsCollector {
      return ApplicationManager.getApplication().getService(DevcontainerSettingsCollector::class.java)
    }
  }
}
