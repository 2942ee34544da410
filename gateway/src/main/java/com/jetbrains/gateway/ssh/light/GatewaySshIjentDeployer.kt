/*
 * Lets plugins deploy IJent to an SSH target. The companion passes the panel context to a
 * registered deployer on the IO dispatcher and returns its path or null.
 */
package com.jetbrains.gateway.ssh.light

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

/**
 * An extension point which allows plugins to deploy IJent to target machines.
 */
@ApiStatus.Internal
interface GatewaySshIjentDeployer {
  suspend fun deploy(context: SshMultistagePanelContext): Path?

  companion object {
    val EP = ExtensionPointName.create<GatewaySshIjentDeployer>("com.jetbrains.gatewaySshIjentDeployer")

    // The lambda returns each extension unchanged, so the first registered deployer is used. With
    // none registered, the result is null.
    suspend fun deploy(context: SshMultistagePanelContext): Path? =
      EP.computeSafeIfAny { it }?.run { withContext(Dispatchers.IO) { deploy(context) } }
  }
}
