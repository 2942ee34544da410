/*
 * Validates the download-link field. It returns an error bound to that field only when the link
 * option is chosen and the field is empty, and null otherwise.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBTextField
import com.jetbrains.gateway.GatewayBundle
import java.util.function.Supplier

internal class LocateRemoteProjectPanelGetComponentClosure1x5x1x1(outer: LocateRemoteProjectPanelGetComponentClosure, private val field: JBTextField) : Supplier<ValidationInfo?> {
  private val panel = outer.projectPanel

  override fun get(): ValidationInfo? {
    if (panel.chooseLinkProperty.get() && field.text.isEmpty()) {
      return ValidationInfo(GatewayBundle.message("ssh.could.not.verify.the.installer"), field)
    }
    return null
  }

}
