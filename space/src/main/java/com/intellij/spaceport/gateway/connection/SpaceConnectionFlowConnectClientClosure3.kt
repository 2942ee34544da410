/*
 * Terminates the lifetime, then downgrades Connected to Disconnected. Any other state, such as
 * Failed, is kept so it is not overwritten.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.flow.update
import libraries.coroutines.extra.LifetimeSource

class SpaceConnectionFlowConnectClientClosure3(
    private val lt: LifetimeSource,
    private val connectionFlow: SpaceConnectionFlow,
) : () -> Unit {
    override fun invoke() {
        lt.terminate()
        connectionFlow._connectionState.update {
            if (it is SpaceConnectionState.Connected) SpaceConnectionState.Disconnected else it
        }
    }
}
