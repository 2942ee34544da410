/*
 * Shows a dialog that lets the user pick one project from the given per-project host statuses in a
 * combo box that lists each entry by its projectName. The init block sets the title and calls
 * init(), which builds the center panel around the combo box. After the dialog closes, the caller
 * reads chosenProject() to get the selection.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remoteDev.hostStatus.UnattendedHostPerProjectStatus
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import javax.swing.JComponent
import javax.swing.JList

class ChooseProjectDialogWrapper(private val projects: List<UnattendedHostPerProjectStatus>) : DialogWrapper(true) {
  // Must exist before init(), which builds the center panel from it
  private val comboBox = ComboBox(CollectionComboBoxModel(projects)).apply {
    renderer = object : ColoredListCellRenderer<UnattendedHostPerProjectStatus>() {
      override fun customizeCellRenderer(
        list: JList<out UnattendedHostPerProjectStatus>,
        value: UnattendedHostPerProjectStatus?,
        index: Int,
        selected: Boolean,
        hasFocus: Boolean,
      ) {
        // Only the project name is rendered; no other part of the status object appears in the
        // list.
        append(value!!.projectName)
      }
    }
  }

  init {
    title = GatewayBundle.message("chooseRemoteProjectDialog.title")
    init()
  }

  override fun createCenterPanel(): JComponent {
    return BorderLayoutPanel().addToCenter(comboBox)
  }

  /**
   * Reads the combo box's current item, so it returns whatever entry was selected when this is
   * called.
   */
  fun chosenProject(): UnattendedHostPerProjectStatus = this.comboBox.item
}
