// Stand-in for the IDE platform's usage view settings (an application service): how usage views sort and group
// their usages; the show usages popup has settings of its own.
package com.intellij.usages

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

/**
 * Kept in memory only; the platform's settings are persisted.
 */
@Service
open class UsageViewSettings {
  var isSortAlphabetically: Boolean = false
  var isGroupByFileStructure: Boolean = true

  companion object {
    @JvmStatic
    fun getInstance(): UsageViewSettings = ApplicationManager.getApplication().getService(UsageViewSettings::class.java)
  }
}

/** The show usages popup's settings. */
open class ShowUsageViewSettings : UsageViewSettings() {
  var showShortFilePath: Boolean = false
}
