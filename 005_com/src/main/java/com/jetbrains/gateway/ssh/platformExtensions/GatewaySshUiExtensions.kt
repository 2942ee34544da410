/*
 * Tells the SSH UI layer that showing balloons is unsupported.
 */
package com.jetbrains.gateway.ssh.platformExtensions

import com.intellij.ssh.ui.SshUiExtensions

class GatewaySshUiExtensions : SshUiExtensions {
  override fun doesSupportShowingBalloons(): Boolean = false
}
