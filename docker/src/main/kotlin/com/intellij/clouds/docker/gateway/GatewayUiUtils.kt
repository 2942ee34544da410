package com.intellij.clouds.docker.gateway

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.api.GatewayUI
import java.awt.KeyboardFocusManager

/** Leaving the connector's views once the work they started goes on by itself. */
object GatewayUiUtils {
  /** Closes the dialog that shows the connector's view in an IDE, if the focus is in one. */
  fun closeDialog() {
    // The dialog is found from the current focus owner, so only the focused dialog closes. With no
    // such dialog, nothing happens.
    DialogWrapper.findInstance(KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner)?.close(DialogWrapper.OK_EXIT_CODE)
  }

  /** In the launcher the welcome screen goes back to its start; in an IDE the dialog closes. */
  fun closeDialogOrResetWelcomeScreen() {
    // isGateway tells the standalone launcher apart from a full IDE.
    if (PlatformUtils.isGateway()) GatewayUI.getInstance().reset() else closeDialog()
  }
}
