/*
 * Returns the workspace's IDE type and ignores the lifetime argument, so callers can map workspace
 * updates to it.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.IdeType
import circlet.rd.api.Rd_Workspace
import libraries.coroutines.extra.Lifetimed

internal object SpaceGatewayDevEnvComponentVmIdeClosure : (Lifetimed, Rd_Workspace) -> IdeType {
    override fun invoke(lifetimed: Lifetimed, it: Rd_Workspace): IdeType {
        return it.ideType
    }
}
