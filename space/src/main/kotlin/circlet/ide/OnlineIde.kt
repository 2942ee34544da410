package circlet.ide

import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponseBody
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.reactive.Source

/**
 * The IDEs connected to the user's session ([onlineIdes]) and the requests sent to them: [executeRequest] sends one
 * and returns once its response or failure is given to [ideResponses].
 */
interface OnlineIdesVM {
    /**
     * Each IDE is addressed by its connectionId, which executeRequest takes.
     */
    val onlineIdes: Property<List<OnlineIde>>

    /**
     * A failed result may hold IdeDisconnectedException when the IDE went offline before it
     * answered.
     */
    val ideResponses: Source<Result<IdeResponseBody>>

    /**
     * The response comes only through ideResponses, not as a return value.
     */
    suspend fun executeRequest(connectionId: String, request: IdeRequestBody)
}

/**
 * A connected IDE: its [connectionId], its [type] (told from its name), its name ([ide]) and [version] as it gave
 * them, and the repositories it has open.
 */
data class OnlineIde(
    val connectionId: String,
    val type: JetBrainsIdeType,
    val ide: String,
    val version: String,
    val openRepositories: List<OpenedRepository>
)

/**
 * A repository open in a connected IDE: the service's repository it is a clone of, if any, and where it is cloned.
 */
data class OpenedRepository(val spaceRepository: String?, val localPath: String)

/**
 * A request's IDE went offline before it answered.
 */
class IdeDisconnectedException : Exception("The IDE disconnected before it answered")
