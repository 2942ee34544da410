/*
 * Builds the template row of the chooser dialog: a label and a combo box over dialog.templates,
 * drawn by the dialog's cell renderer. Each selection change calls dialog.updateOnSelection. The
 * combo component is stored on the dialog as templatesCombo.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.util.preferredHeight
import java.awt.Dimension

class DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x4(private val dialog: DevcontainerTemplateChooserDialog) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(DockerGatewayBundle.message("devcontainer.template.border.title.template"))
    row.comboBox(dialog.templates)
      .applyToComponent {
        // Only the width is fixed to the dialog's list width, and the combo keeps its current
        // preferred height.
        preferredSize = Dimension(DevcontainerTemplateChooserDialog.PREFERRED_TEMPLATE_LIST_WIDTH,
                                  preferredHeight)
        renderer = DevcontainerTemplateChooserDialog.TemplateListCellRenderer(
          DevcontainerTemplateChooserDialog.PREFERRED_TEMPLATE_LIST_WIDTH - 35)
        isSwingPopup = false
      }
      .onChanged { combo ->
        dialog.updateOnSelection(combo.selectedItem as TemplateData)
      }
      .also {
        dialog.templatesCombo = it.component
      }
  }
}
