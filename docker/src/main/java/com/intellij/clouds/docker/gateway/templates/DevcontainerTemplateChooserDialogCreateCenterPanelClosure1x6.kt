/*
 * Adds one row holding a new OptionsPanel and keeps that same instance on the dialog as
 * optionsPanel.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.ui.dsl.builder.Panel

class DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x6(private val dialog: DevcontainerTemplateChooserDialog) : (Panel) -> Unit {
  override fun invoke(group: Panel) {
    group.row {
      OptionsPanel().let {
        dialog.optionsPanel = it
        cell(it)
      }
    }
  }
}
