/*
 * Shows or clears a validation error on the project path field: a non-null message is attached to
 * that text field, while null removes any displayed error.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ValidationInfo
import kotlinx.coroutines.CoroutineScope

internal class SimpleRemoteProjectPanelOnGoingToLeaveClosure2(
  private val errorMessage: String?,
  private val panel: SimpleRemoteProjectPanel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (errorMessage != null) {
      panel.validator.updateInfo(ValidationInfo(errorMessage, panel.projectPathTextField.textField))
    }
    else {
      panel.validator.updateInfo(null)
    }
  }
}
