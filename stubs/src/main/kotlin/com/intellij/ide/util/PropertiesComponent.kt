// Stand-in for the IDE platform's PropertiesComponent: application-level name/value pairs kept in
// options/properties.properties under the config folder.
package com.intellij.ide.util

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.util.Properties

open class PropertiesComponent {
  private val file = PathManager.getConfigDir().resolve("options").resolve("properties.properties")
  private val properties = Properties().apply {
    if (Files.exists(file)) Files.newBufferedReader(file).use { load(it) }
  }

  @Synchronized
  private fun save() {
    Files.createDirectories(file.parent)
    Files.newBufferedWriter(file).use { properties.store(it, null) }
  }

  fun getValue(name: String): String? = properties.getProperty(name)
  fun getValue(name: String, defaultValue: String): String = properties.getProperty(name) ?: defaultValue
  fun isValueSet(name: String): Boolean = properties.containsKey(name)
  fun getBoolean(name: String): Boolean = getValue(name).toBoolean()
  fun getBoolean(name: String, defaultValue: Boolean): Boolean = getValue(name)?.toBoolean() ?: defaultValue
  fun getInt(name: String, defaultValue: Int): Int = getValue(name)?.toIntOrNull() ?: defaultValue
  fun getList(name: String): List<String>? = getValue(name)?.split('\n')?.filter { it.isNotEmpty() }

  fun setValue(name: String, value: String?) {
    if (value == null) properties.remove(name) else properties.setProperty(name, value)
    save()
  }

  fun setValue(name: String, value: Boolean) = setValue(name, value.toString())
  fun setValue(name: String, value: Int, defaultValue: Int) = if (value == defaultValue) unsetValue(name) else setValue(name, value.toString())
  fun setList(name: String, values: Collection<String>?) = setValue(name, values?.joinToString("\n"))
  fun unsetValue(name: String) = setValue(name, null)

  companion object {
    private val appInstance by lazy { PropertiesComponent() }

    @JvmStatic fun getInstance(): PropertiesComponent = appInstance
    // Project values share the application store here, unlike the platform's per-project
    // component.
    @JvmStatic fun getInstance(project: com.intellij.openapi.project.Project): PropertiesComponent = appInstance
  }
}
