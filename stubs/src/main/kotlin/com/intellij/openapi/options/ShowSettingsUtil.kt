// Stand-in for the IDE platform's ShowSettingsUtil: a settings page in a dialog of its own; OK applies it.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent

open class ShowSettingsUtil {
  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    val dialog = object : DialogWrapper(project, true) {
      init {
        title = configurable.displayName
        init()
      }

      override fun createCenterPanel(): JComponent = configurable.createComponent()

      override fun doOKAction() {
        configurable.apply()
        super.doOKAction()
      }
    }
    return try {
      dialog.showAndGet()
    }
    finally {
      configurable.disposeUIResources()
    }
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
