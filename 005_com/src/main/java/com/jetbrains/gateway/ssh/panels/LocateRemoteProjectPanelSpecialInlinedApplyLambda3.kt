/*
 * Validates the project path field. It reports the panel's current path error, or a prompt to
 * enter a path when the field is empty.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.jetbrains.gateway.GatewayBundle
import java.util.function.Supplier

internal class LocateRemoteProjectPanelSpecialInlinedApplyLambda3(
  private val browseButton: TextFieldWithBrowseButton,
  private val panel: LocateRemoteProjectPanel
) : Supplier<ValidationInfo?> {
  override fun get(): ValidationInfo? {
    // An empty field with no stored error yields the bundle message "ssh.specify.project.path".
    // Non-empty text with a null pathValidProperty returns null, meaning the path is valid.
    return if (panel.pathValidProperty.get() != null || browseButton.textField.text.isEmpty())
      ValidationInfo(panel.pathValidProperty.get() ?: GatewayBundle.message("ssh.specify.project.path"), browseButton.textField)
    else null
  }
}
