/*
 * Implements SshUiExtensions with fixed answers: both capability queries always return false,
 * independent of any state.
 */
package com.intellij.gateway.ssh.platformExtensions

import com.intellij.ssh.ui.SshUiExtensions

internal class GatewaySshUiExtensions : SshUiExtensions {

  override fun doesSupportShowingBalloons(): Boolean = false

  override fun allowIgnoreLoginUntilRestart(): Boolean {
    return false
  }
}
