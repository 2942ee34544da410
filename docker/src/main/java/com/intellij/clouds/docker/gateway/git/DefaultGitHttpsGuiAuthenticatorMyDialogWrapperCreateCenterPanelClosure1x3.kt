/*
 * Adds a checkbox row to the authenticator dialog, with its label taken from the message bundle.
 */
package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.toMutableProperty

internal class DefaultGitHttpsGuiAuthenticatorMyDialogWrapperCreateCenterPanelClosure1x3(private val dialog: DefaultGitHttpsGuiAuthenticator.MyDialogWrapper) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // Binding to the dialog's save property loads the checked state on reset and stores it on
    // apply.
    row.checkBox(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.checkbox.remember")).bindSelected(dialog::save.toMutableProperty())
  }
}
