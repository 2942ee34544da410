package circlet.client.api.ide

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The IDEs connected to the user's session and the requests between them.
 */
interface IdeService : Api {
    suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn): ReceiveChannel<IdeRequest>
    suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>>
    suspend fun respond(connectionId: String, response: IdeResponse)
    /**
     * Suspends until the IDE at connectionId answers, then returns its answer body.
     */
    suspend fun sendRequest(connectionId: String, request: IdeRequestBody): IdeResponseBody
    /**
     * Sets one state part, by key, of the IDE at connectionId; set parts appear in
     * ConnectedIde.state.
     */
    suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?)

    object Flags : ApiFlags("ide_service") {
        object Initial : ApiFlag(1, Flags, null)
    }
}

