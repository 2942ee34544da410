package com.intellij.spaceport.gateway.rd.ssh

import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.ActionLink
import java.awt.datatransfer.StringSelection
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

/**
 * The dialog's only button: closes it.
 */
internal class SshConnectionDialogCloseActionClosure(
  private val dialog: SshConnectionDialog,
  name: String,
) : AbstractAction(name) {
  init {
    // Makes Close the default button, so Enter closes the dialog.
    putValue(DialogWrapper.DEFAULT_ACTION, true)
  }

  override fun actionPerformed(e: ActionEvent?) {
    dialog.close(DialogWrapper.OK_EXIT_CODE)
  }
}

/**
 * The link beside a text of the dialog: copies that text to the clipboard.
 */
internal class SshConnectionDialogCopyLabelClosure(
  private val text: String,
  link: ActionLink,
  name: String,
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // Copies the text given at construction, not the link's current text.
    CopyPasteManager.getInstance().setContents(StringSelection(text))
  }
}
