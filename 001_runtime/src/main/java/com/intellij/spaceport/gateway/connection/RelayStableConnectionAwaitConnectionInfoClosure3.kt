/*
 * Returns the workspace and its possibly null gateway connection info unchanged, as one Pair of
 * the exact type that RelayStableConnectionAwaitConnectionInfoClosure4 accepts.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace

internal class RelayStableConnectionAwaitConnectionInfoClosure3 : suspend (RdWorkspace, RdGatewayConnectionInfo?) -> Pair<RdWorkspace, RdGatewayConnectionInfo?> {
  override suspend fun invoke(devEnvVal: RdWorkspace, connectionInfoVal: RdGatewayConnectionInfo?): Pair<RdWorkspace, RdGatewayConnectionInfo?> {
    return devEnvVal to connectionInfoVal
  }
}
