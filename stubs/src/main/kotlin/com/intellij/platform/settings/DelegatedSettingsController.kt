// Stand-in for the IDE platform's settings controllers: a controller answers a setting's value or
// leaves it to the next one (inapplicable). The launcher's settings store does not ask controllers.
package com.intellij.platform.settings

import com.intellij.openapi.extensions.PluginId
import kotlinx.serialization.json.JsonElement

interface DelegatedSettingsController {
  fun <T : Any> getItem(key: SettingDescriptor<T>): GetResult
  fun <T : Any> setItem(key: SettingDescriptor<T>, value: T?): SetResult
}

class SettingDescriptor<T : Any>(val key: String, val pluginId: PluginId)

class GetResult private constructor(val value: JsonElement?, val isResolved: Boolean) {
  companion object {
    @JvmStatic fun resolved(value: JsonElement?): GetResult = GetResult(value, true)
    @JvmStatic fun inapplicable(): GetResult = GetResult(null, false)
  }
}

class SetResult private constructor(val isDone: Boolean) {
  companion object {
    @JvmStatic fun inapplicable(): SetResult = SetResult(false)
    @JvmStatic fun done(): SetResult = SetResult(true)
  }
}
