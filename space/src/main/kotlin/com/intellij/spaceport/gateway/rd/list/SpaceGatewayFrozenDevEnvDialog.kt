package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.ui.Messages
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle

/**
 * Tells that the environment's instance type is frozen: it starts slower and keeps its old resources.
 */
object SpaceGatewayFrozenDevEnvDialog {
  fun show() {
    // Modal: returns only after the user closes the warning.
    Messages.showWarningDialog(SpaceportGatewayBundle.message("rd.list.frozen.dev.env.message"), SpaceportGatewayBundle.message("rd.list.frozen.dev.env.title"))
  }
}
