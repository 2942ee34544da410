package com.intellij.spaceport.gateway.spaceport.parameters

import circlet.rd.api.spaceport.RdPersonalParameter
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JList
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * A personal parameter of the user by its key; none chosen is shown grayed.
 */
internal class ParameterSelectRenderer : ColoredListCellRenderer<RdPersonalParameter?>() {
  override fun customizeCellRenderer(list: JList<out RdPersonalParameter?>, value: RdPersonalParameter?, index: Int, selected: Boolean, hasFocus: Boolean) {
    // The null entry stands for no parameter chosen.
    if (value == null) append(SpaceportGatewayBundle.message("label.dev.env.parameters.none"), SimpleTextAttributes.GRAYED_ATTRIBUTES)
    else append(value.key)
  }
}

/**
 * The dialog's create button: creates the parameter on the service, then closes the dialog.
 */
internal class CreateParameterDialogCreateActionClosure(
  private val dialog: CreateParameterDialog,
  name: String
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent) {
    launch(dialog.lt, ui) {
      // Set before the call and cleared in finally, so a failed creation does not leave the dialog
      // loading.
      dialog.isLoading.value = true
      try {
        dialog.userParametersVm.createParameter()
        // Closes only after the parameter is created; on an exception the dialog stays open.
        dialog.close(DialogWrapper.OK_EXIT_CODE)
      }
      finally {
        dialog.isLoading.value = false
      }
    }
  }
}
