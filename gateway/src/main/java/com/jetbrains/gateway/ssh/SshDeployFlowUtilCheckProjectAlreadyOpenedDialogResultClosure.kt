/*
 * Suspend function object that shows a yes/no/cancel dialog when a remote project is already open,
 * and returns the clicked button as an Int code. The message pairs the running version from the
 * old host status with the product to deploy. The scope is unused.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.CoroutineScope

internal class SshDeployFlowUtilCheckProjectAlreadyOpenedDialogResultClosure(private val oldHostStatus: UnattendedHostStatus,
                                                                              private val productToDeploy: String)
  : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    val title = GatewayBundle.message("projectIsAlreadyOpenedDialog.title")
    // The buttons are relabelled: Yes means use the new version and No means keep the already
    // launched one, so callers must read the codes that way.
    return MessageDialogBuilder.yesNoCancel(title,
                                            GatewayBundle.message("projectIsAlreadyOpenedDialog.message",
                                                                  oldHostStatus.appVersion,
                                                                  productToDeploy,))
      .noText(GatewayBundle.message("projectIsAlreadyOpenedDialog.option.useAlreadyLaunchedVersion"))
      .yesText(GatewayBundle.message("projectIsAlreadyOpenedDialog.option.useNewVersion"))
      .guessWindowAndAsk()
  }
}
