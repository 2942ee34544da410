/*
 * Answers both SshUiExtensions capability queries with false: no balloons, and no ignoring login
 * until restart.
 */
package com.intellij.gateway.ssh.platformExtensions

import com.intellij.ssh.ui.SshUiExtensions

internal class GatewaySshUiExtensions: SshUiExtensions {
  override fun doesSupportShowingBalloons(): Boolean = false

  override fun allowIgnoreLoginUntilRestart(): Boolean = false
}
