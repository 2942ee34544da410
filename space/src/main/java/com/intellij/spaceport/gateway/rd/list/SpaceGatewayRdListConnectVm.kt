/*
 * This is the view model for one dev environment. From the live workspace property it derives the
 * display name, the branches and whether connecting is permitted, and it exposes the current
 * connection state. connectToIde starts a SpaceConnectionFlow under a lifetime taken from
 * SequentialLifetimes, so each new attempt ends the previous one. disconnect clears that lifetime
 * and resets the state to Disconnected. While disconnected, a subscription keeps the state's
 * allowedToConnect flag in step with the workspace.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.platform.client.resolve
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.connection.SpaceConnectionFlow
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.rd.SpaceIdeTypeMapping
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class SpaceGatewayRdListConnectVm(
    lt: Lifetime,
    internal val space: Workspace,
    private val rdWorkspace: Property<Rd_Workspace>,
    private val context: AbstractSpaceGatewayContext
) {
    // A dev environment that is gone, failing or scheduled for deletion cannot be connected to.
    private val allowedToConnect: Property<Boolean> = lt.map(rdWorkspace) {
        // For example, a running environment with a delayedDeletion set yields false, while one
        // with no delayedDeletion yields true.
        when (it.state) {
            RdWorkspaceState.Deleted,
            RdWorkspaceState.Deleting,
            RdWorkspaceState.FailedToStart -> false
            else -> it.delayedDeletion == null
        }
    }
    /**
     * Both lifetimes are children of lt. next() ends the previous connection's lifetime and
     * clear() ends the current one.
     */
    private val connectionLifetimes = SequentialLifetimes(lt)

    /**
     * The initial state is Disconnected, using whatever allowedToConnect holds at construction
     * time.
     */
    internal val _connectionState: MutableProperty<ConnectionState> = mutableProperty(
        ConnectionState.Disconnected(allowedToConnect.value, null)
    )
    val connectionStatus: Property<ConnectionState> = _connectionState

    val name: Property<String> = lt.derived { rdWorkspace.live.name }
    /**
     * Repositories lacking a name or a branch status are dropped, so this list can be shorter than
     * the repository list.
     */
    val branches: Property<List<DevEnvVscData>> = lt.derived {
        rdWorkspace.live.vcsData.repositories.mapNotNull {
            val repoName = it.name ?: return@mapNotNull null
            val branch = it.status?.branch ?: return@mapNotNull null
            DevEnvVscData(repoName, branch)
        }
    }

    init {
        allowedToConnect.forEach(lt) {
            // Only a Disconnected state is refreshed. Connecting and Connected keep their actions
            // and are left alone.
            if (_connectionState.value is ConnectionState.Disconnected) {
                _connectionState.value = ConnectionState.Disconnected(it, null)
            }
        }
    }

    fun connect() {
        connectToIde()
    }

    private fun connectToIde() {
        val ideProduct =
            SpaceIdeTypeMapping.getIdeProduct(rdWorkspace.value.ideType)
        // This shadows the property and is true only when the IDE type maps to a product marked
        // external.
        val allowedToConnect = ideProduct?.isExternal ?: false
        // External IDEs skip the check. Otherwise the current state must allow connecting, and
        // Connecting and Connected inherit false, so a second connect during an attempt returns
        // early.
        if (!allowedToConnect && !_connectionState.value.allowedToConnect)
            return

        val devEnv = rdWorkspace.value
        // Taking the next lifetime ends any earlier connection before the new flow is built.
        val connectionLifetime = connectionLifetimes.next()
        val project = devEnv.project.resolve()

        val connectionFlow = SpaceConnectionFlow(
            connectionLifetime.nested(),
            SpaceConnectionData(
                devEnv.id,
                devEnv.state,
                devEnv.number,
                project.key.key,
                project.name,
                space.server,
                devEnv.ideVersionDetails.build,
                devEnv.ideType.id,
                "",
                null,
                context,
                null
            ),
            SpaceGatewayRdListConnectVmConnectToIdeConnectionFlowClosure(this)
        )
        // The external path calls connectExternal and leaves _connectionState unchanged. The
        // internal path shows Connecting first, starts the flow, and launches a UI coroutine on
        // the connection lifetime.
        if (allowedToConnect) {
            connectionFlow.connectExternal()
        } else {
            _connectionState.value = ConnectionState.Connecting(SpaceGatewayRdListConnectVmConnectToIdeClosure(this))

            connectionFlow.connect()

            connectionLifetime.launchOnUi(block = SpaceGatewayRdListConnectVmConnectToIdeClosure2(connectionFlow, this))
        }
    }

    fun closeClient() {
        disconnect()
    }

    internal fun disconnect() {
        // The current connection lifetime ends before the state is reset, using the latest
        // permission value.
        connectionLifetimes.clear()
        _connectionState.value = ConnectionState.Disconnected(allowedToConnect.value, null)
    }

    sealed class ConnectionState {
        /**
         * The base default is false, so only Disconnected can report that connecting is allowed.
         */
        open val allowedToConnect: Boolean = false

        data class Disconnected(
            override val allowedToConnect: Boolean,
            val error: String?
        ) : ConnectionState()

        /**
         * The default progress flow emits a single 1.0 when no download progress is tracked.
         */
        data class Connecting(val cancelAction: () -> Unit,
                              val clientDownloadProgress: Flow<Double> = flowOf(1.0)) : ConnectionState()
        data class Connected(val quitAction: () -> Unit) : ConnectionState()
    }
}
