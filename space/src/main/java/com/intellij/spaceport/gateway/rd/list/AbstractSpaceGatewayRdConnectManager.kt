/*
 * Keeps one connect view model per dev environment id and hands the same one back on repeated
 * lookups. A subscription made at construction watches the context's workspace. On each change it
 * ends the nested connection lifetime, starts a new one and empties the cache, so later lookups
 * build fresh view models.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.utils.LifetimedDisposable
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.reactive.Property

abstract class AbstractSpaceGatewayRdConnectManager: LifetimedDisposable by LifetimedDisposable() {
    abstract val context: AbstractSpaceGatewayContext

    private var connectionLifetime: LifetimeSource = lifetime.nested()
    private val connectVms = mutableMapOf<String, SpaceGatewayRdListConnectVm>()

    init {
        // Drop all cached connections whenever the workspace changes
        context.workspaceComponent().workspace.forEach(lifetime) {
            // The old nested lifetime is ended before the field is overwritten, so it is not left
            // running unreferenced.
            connectionLifetime.terminate()
            connectionLifetime = lifetime.nested()
            connectVms.clear()
        }
    }

    fun getConnectVm(space: Workspace, devEnv: Property<Rd_Workspace>): SpaceGatewayRdListConnectVm {
        // The key is the id read at call time, so a later change to devEnv's id neither moves nor
        // evicts this entry.
        return connectVms.getOrPut(devEnv.value.id) {
            SpaceGatewayRdListConnectVm(
                lt = lifetime,
                space = space,
                rdWorkspace = devEnv,
                context = context
            )
        }
    }
}
