// Stand-in for the IDE platform's advanced settings: a value set at run time wins (kept in
// options/advancedSettings.properties under the config folder, so it lasts across starts), then the
// system property named by the setting id, then the default of its <advancedSetting> extension.
package com.intellij.openapi.options.advanced

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.ExtensionPointName
import java.nio.file.Files
import java.util.Properties

object AdvancedSettings {
  private val EP = ExtensionPointName<AdvancedSettingBean>("com.intellij.advancedSetting")
  private val file = PathManager.getConfigDir().resolve("options").resolve("advancedSettings.properties")
  private val values = Properties().apply {
    if (Files.exists(file)) Files.newBufferedReader(file).use { load(it) }
  }

  private fun get(id: String): String {
    values.getProperty(id)?.let { return it }
    System.getProperty(id)?.let { return it }
    return EP.extensionList.firstOrNull { it.id == id }?.default ?: error("Unknown advanced setting: $id")
  }

  @Synchronized
  private fun set(id: String, value: String) {
    values.setProperty(id, value)
    Files.createDirectories(file.parent)
    Files.newBufferedWriter(file).use { values.store(it, null) }
  }

  @JvmStatic fun getBoolean(id: String): Boolean = get(id).toBoolean()
  @JvmStatic fun setBoolean(id: String, value: Boolean) = set(id, value.toString())
  @JvmStatic fun getString(id: String): String = get(id)
  @JvmStatic fun setString(id: String, value: String) = set(id, value)
  @JvmStatic fun getInt(id: String): Int = get(id).toInt()
}

/** One <advancedSetting id="..." default="..."/> element. */
class AdvancedSettingBean {
  @JvmField var id: String = ""
  @JvmField var default: String = ""
  @JvmField var groupKey: String? = null
  @JvmField var bundle: String? = null
}
