/*
 * Builds the host picker row from a combo box over the panel's SSH configs and a gear button that
 * opens the SSH config settings. Choosing an entry copies it into the panel's edit config. Edit
 * mode is turned on only when the placeholder config is chosen, and the UI is then refreshed from
 * the selection. The gear button refreshes the combo box and buttons once the settings dialog
 * closes.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshConfigConfigurable
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import javax.swing.JList

class ChooseHostPanelPanelClosure1x3(private val panel: ChooseHostPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.comboBox(panel.hostPickerModel, object : ColoredListCellRenderer<SshConfig>() {
      override fun customizeCellRenderer(list: JList<out SshConfig>, config: SshConfig, index: Int, selected: Boolean, hasFocus: Boolean) {
        // Rendering also sets newConnection, so the flag follows whichever cell was drawn last,
        // which may not be the selected one.
        if (config == panel.mockSshConfig) {
          panel.newConnection = true
          append(GatewayBundle.message("ssh.combo.noConfigsPlaceholder"))
        }
        else {
          panel.newConnection = false
          append(config.name)
        }
      }
    })
      .applyToComponent {
        // Redraws the combo box after each property graph propagation, so the rendered text keeps
        // up with property changes.
        panel.propertyGraph.afterPropagation { updateUI() }
      }
      .horizontalAlign(HorizontalAlign.FILL)
      .resizableColumn()
      .applyToComponent {
        this.isOpaque = false
        this.addActionListener {
          // Counts every selection change. A null selection leaves the edit config unchanged but
          // still runs the edit mode and UI steps below.
          panel.connectionChangedCounter++
          val selectedConfig = panel.hostPickerModel.selected
          if (selectedConfig != null) {
            panel.editSshConfig.set(selectedConfig)
          }
          // Only the placeholder config is edited in place
          if (panel.hostPickerModel.selected != panel.mockSshConfig) {
            panel.editModeProperty.set(false)
          }
          else {
            panel.editModeProperty.set(true)
          }
          panel.updateUiFromSelectedConfig()
        }
      }

    row.actionButton(object : AnAction(AllIcons.Actions.InlayGear) {
      override fun actionPerformed(e: AnActionEvent) {
        // Blocks until the settings dialog for the default project closes, so the refresh below
        // sees the edited configs.
        application.invokeAndWait {
          val defaultProject = ProjectManager.getInstance()
            .defaultProject
          ShowSettingsUtil.getInstance().editConfigurable(defaultProject, SshConfigConfigurable.Main(defaultProject))
        }
        panel.updateComboboxAndButtons()
      }
    })
  }
}
