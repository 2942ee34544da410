package com.jetbrains.gateway.wsl.panels

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.wsl.WslMultistagePanelContext

/**
 * The project and IDE step of the WSL connection: the host is the distribution chosen on the step before.
 */
class LocateWslProjectPanel : LocateRemoteProjectPanel<WslMultistagePanelContext>() {
  override val supportsTerminal: Boolean = false

  /**
   * Null before a distribution has been chosen.
   */
  override fun extractName(context: WslMultistagePanelContext): String? = context.config?.presentableName

  /** The browse button checks the path typed so far; the field completes folder names from the distribution as one types. */
  override fun setRemotePathTextFieldLater(textField: TextFieldWithAutoCompletionWithBrowseButton,
                                           foldersOnly: Boolean,
                                           validator: ComponentValidator) {
    // Only revalidates: the text is left as typed, and the validator checks it again.
    validator.revalidate()
  }
}
