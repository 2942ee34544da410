package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason

/**
 * Why the client has no record, when it is the client's own reason (never sent to the server).
 */
sealed class ClientFailureReason : ArenasFailureReason {
    data class ArenaNotFoundInCache(val arenaId: String) : ClientFailureReason() {
        override fun print(): String = "arena $arenaId is not in the cache"
    }

    data class RefNotFoundInCache(val arenaId: String, val id: String) : ClientFailureReason() {
        override fun print(): String = "record $arenaId/$id is not in the cache"
    }

    /**
     * Named Exception, so inside this class it shadows kotlin.Exception.
     */
    data class Exception(val message: String?) : ClientFailureReason() {
        override fun print(): String = "exception: $message"
    }

    /**
     * operation names what got no answer; failed() passes "resolve".
     */
    data class NoServerResponse(val operation: String) : ClientFailureReason() {
        override fun print(): String = "no server response on $operation"
    }

    data class NestedRefInTombstone(val tombstoneSelector: String) : ClientFailureReason() {
        override fun print(): String = "ref of tombstone $tombstoneSelector"
    }

    /**
     * Wraps the reason as a failed ArenaResponse for arenaId, so a request can be answered without
     * the server.
     */
    fun toResp(arenaId: String): ArenaResponse = ArenaResponse.Failed(arenaId, this)
}
