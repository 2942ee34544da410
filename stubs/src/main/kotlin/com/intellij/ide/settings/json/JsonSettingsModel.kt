// Stand-in for the IDE platform's JSON model of the IDE's settings (the settings that a JSON file can set,
// keyed "<plugin id>:app:<json name>"). The launcher publishes no such settings: the model is empty.
package com.intellij.ide.settings.json

class JsonSettingsModel {
  enum class PropertyType { String, Boolean, Integer, Enum, StringList, StringSet, Unsupported }

  data class VariantInfo(val value: kotlin.String, val mapTo: kotlin.String?)

  data class PropertyDescriptor(val name: kotlin.String, val type: PropertyType, val value: Any? = null,
                                val mappedValue: kotlin.String? = null, val variants: List<VariantInfo> = emptyList())

  val propertyMap: Map<String, PropertyDescriptor> = emptyMap()

  /** The plugin that owns the JSON key, null when no plugin does. */
  fun getPluginId(jsonKey: String): String? = propertyMap.keys.firstOrNull { it.endsWith(":app:$jsonKey") }?.substringBefore(':')

  companion object {
    private val instance = JsonSettingsModel()

    @JvmStatic fun getInstance(): JsonSettingsModel = instance

    /** A settings key part as JSON writes it: camelCase becomes snake_case. */
    @JvmStatic fun toJsonName(name: String): String = name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
  }
}
