/*
 * Adds a checkbox row with a help icon and a medium bottom gap, bound to
 * dialog.generateCustomizationSection.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.selected

class DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x7(private val dialog: DevcontainerTemplateChooserDialog): (Row) -> Unit {
  override fun invoke(row: Row) {
    // The box starts from the dialog's current flag value, and every toggle writes the new state
    // back to that flag.
    row.checkBox(DockerGatewayBundle.message("devcontainer.template.generate.customizations.label"))
      .onChanged { dialog.generateCustomizationSection = it.isSelected }
      .selected(dialog.generateCustomizationSection)
    row.contextHelp(DockerGatewayBundle.message("devcontainer.template.customizations.hint"))
    row.bottomGap(BottomGap.MEDIUM)
  }
}
