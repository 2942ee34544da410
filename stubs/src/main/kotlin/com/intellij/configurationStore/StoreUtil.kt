// Stand-in for the IDE platform's StoreUtil: saves the application's persistent components now.
package com.intellij.configurationStore

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.ComponentManager

object StoreUtil {
  @JvmStatic
  @JvmOverloads
  fun saveSettings(componentManager: ComponentManager, forceSavingAllSettings: Boolean = false) {
    (componentManager as? ApplicationImpl)?.stateStore?.save()
  }
}

fun saveSettings(componentManager: ComponentManager, forceSavingAllSettings: Boolean = false): Boolean {
  StoreUtil.saveSettings(componentManager, forceSavingAllSettings)
  return true
}
