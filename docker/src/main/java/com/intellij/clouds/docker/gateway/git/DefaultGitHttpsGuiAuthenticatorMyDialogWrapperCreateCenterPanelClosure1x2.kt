/*
 * Builds the password row of the authenticator dialog: a password field stretched to the row's
 * full width, with its text loaded from and stored back to the dialog's password property.
 */
package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.toMutableProperty

internal class DefaultGitHttpsGuiAuthenticatorMyDialogWrapperCreateCenterPanelClosure1x2(private val dialog: DefaultGitHttpsGuiAuthenticator.MyDialogWrapper) : (Row) -> Unit {
  /**
   * The check reads the characters currently typed in the field, not the bound dialog property.
   */
  override fun invoke(row: Row) {
    // an empty password is rejected when the dialog is applied
    row.passwordField().bindText(dialog::password.toMutableProperty())
      .errorOnApply(DockerGatewayBundle.message("DefaultGitHttpsGuiAuthenticator.dialog.field.password.validation")) { it.password.isEmpty() }
      .align(Align.FILL)
  }
}
