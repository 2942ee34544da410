// Stand-in for the IDE platform's advanced settings: a value set at run time wins, then the system
// property named by the setting id, then the default of its <advancedSetting> extension.
package com.intellij.openapi.options.advanced

import com.intellij.openapi.extensions.ExtensionPointName
import java.util.concurrent.ConcurrentHashMap

object AdvancedSettings {
  private val EP = ExtensionPointName<AdvancedSettingBean>("com.intellij.advancedSetting")
  private val values = ConcurrentHashMap<String, String>()

  private fun get(id: String): String {
    values[id]?.let { return it }
    System.getProperty(id)?.let { return it }
    return EP.extensionList.firstOrNull { it.id == id }?.default ?: error("Unknown advanced setting: $id")
  }

  @JvmStatic fun getBoolean(id: String): Boolean = get(id).toBoolean()
  @JvmStatic fun setBoolean(id: String, value: Boolean) { values[id] = value.toString() }
  @JvmStatic fun getString(id: String): String = get(id)
  @JvmStatic fun setString(id: String, value: String) { values[id] = value }
  @JvmStatic fun getInt(id: String): Int = get(id).toInt()
}

/** One <advancedSetting id="..." default="..."/> element. */
class AdvancedSettingBean {
  @JvmField var id: String = ""
  @JvmField var default: String = ""
  @JvmField var groupKey: String? = null
  @JvmField var bundle: String? = null
}
