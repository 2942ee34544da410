/*
 * Packs a workspace and its possibly null gateway connection info into one Pair, so both values
 * travel together through a suspend pipeline.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace

internal class RelayStableConnectionAwaitConnectionInfoClosure3 : suspend (RdWorkspace, RdGatewayConnectionInfo?) -> Pair<RdWorkspace, RdGatewayConnectionInfo?> {
    override suspend fun invoke(devEnv: RdWorkspace, connectionInfo: RdGatewayConnectionInfo?): Pair<RdWorkspace, RdGatewayConnectionInfo?> {
        val devEnvVal = devEnv
        val connectionInfoVal = connectionInfo
        return devEnvVal to connectionInfoVal
    }
}
