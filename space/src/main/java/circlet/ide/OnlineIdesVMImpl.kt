/*
 * Turns a live list of connected IDE records into OnlineIde entries and sends requests to a chosen
 * IDE, firing each outcome on the ideResponses signal. The create factory subscribes to a durable
 * flux of connected IDEs and waits for the first batch. It then builds the view model around a
 * property that later batches overwrite. executeRequest runs each request in its own nested
 * lifetime, which ends early if the target connection leaves the online list.
 */
package circlet.ide

import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.getState
import circlet.client.api.ide.openRepositoriesIdeStatePartKey
import circlet.client.api.impl.ideService
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFlux
import kotlinx.coroutines.CompletableDeferred
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.reactive.Signal
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.reactive.MutableProperty
import runtime.Ui
import java.util.concurrent.CancellationException

class OnlineIdesVMImpl(ctx: VMCtx, private val client: KCircletClient, connectedIdes: Property<List<ConnectedIde>>) :
    VMBase(ctx),
    OnlineIdesVM {
    private val connectedIdes = connectedIdes
    override val onlineIdes: Property<List<OnlineIde>> = derived {
        connectedIdes.live.map {
            val connectionId = it.connectionId
            // Matches the reported IDE string against either fullName or productName; an unmatched
            // string yields Unknown, while the raw string is still kept in OnlineIde.
            val type = JetBrainsIdeType.knownValues().firstOrNull { ide -> ide.fullName == it.ide || ide.productName == it.ide } ?: JetBrainsIdeType.Unknown
            val state = it.getState(openRepositoriesIdeStatePartKey)
            // A missing open-repositories state part gives an empty list rather than null.
            val openRepositories = state?.openRepositories
                ?.map { OpenedRepository(it.spaceRepository, it.localPath) }
                ?: emptyList()
            OnlineIde(connectionId, type, it.ide, it.version, openRepositories)
        }
    }

    override val ideResponses = Signal.create<Result<IdeResponseBody>>()

    /**
     * Suspends until the request job ends; success or failure reaches callers only through
     * ideResponses, never as a return value or thrown exception.
     */
    override suspend fun executeRequest(connectionId: String, request: IdeRequestBody) {
        val requestLt = lifetime.nested()
        var ideDisconnected = false
        try {
            // Cancel the request as soon as the target IDE goes offline
            effect(requestLt) {
                // Reruns whenever onlineIdes changes, and terminates at once if the IDE is already
                // gone. The flag is set before terminating so the cancellation handler can tell a
                // disconnect from other cancellation.
                val isIdeOnline = onlineIdes.live.any { it.connectionId == connectionId }
                if (!isIdeOnline) {
                    ideDisconnected = true
                    requestLt.terminate()
                }
            }
            val requestJob = launch(requestLt, Ui) {
                try {
                    val service = ideService(client.api)
                    val response = service.sendRequest(connectionId, request)
                    ideResponses.fire(Result.Success(response))
                }
                catch (e: CancellationException) {
                    val exception = if (ideDisconnected) IdeDisconnectedException() else e
                    ideResponses.fire(Result.Failure(exception))
                }
                catch (e: Throwable) {
                    log.warn(e) { "An exception occurred while executing IDE command" }
                    ideResponses.fire(Result.Failure(e))
                }
            }
            requestJob.join()
        }
        finally {
            // Ends the effect subscription after a normal finish or caller cancellation; the check
            // skips a second terminate after a disconnect.
            if (!requestLt.isTerminated) {
                requestLt.terminate()
            }
        }
    }

    companion object {
        suspend fun create(ctx: VMCtx, client: KCircletClient): OnlineIdesVM {
            val connectedIdesDef = CompletableDeferred<MutableProperty<List<ConnectedIde>>>()
            durableInitializedFlux(
                ctx.lifetime,
                client,
                {
                    val service = ideService(client.api)
                    service.connectedIdes(it)
                }) {
                    val items = when (it) {
                        is FluxSourceItem.Init -> it.value
                        is FluxSourceItem.Update -> it.value
                    }
                    // The first emission completes the deferred and unblocks the await below;
                    // later emissions overwrite the same property.
                    if (!connectedIdesDef.isCompleted) {
                        connectedIdesDef.complete(mutableProperty(items))
                    }
                    else {
                        connectedIdesDef.getCompleted().value = items
                    }
                }
            val connectedIdes = connectedIdesDef.await()
            return OnlineIdesVMImpl(ctx, client, connectedIdes)
        }
    }
}
