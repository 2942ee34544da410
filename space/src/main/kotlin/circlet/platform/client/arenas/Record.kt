package circlet.platform.client.arenas

import circlet.platform.api.ARecord

/**
 * A record in the client's cache: the server's version and the client's own change, if any;
 * the client's change shows while it is there.
 */
data class Record(val optimistic: OptimisticRecord?, val server: ServerRecord?) {
    /**
     * Null only when both parts are null.
     */
    fun value(): ARecord? = optimistic?.record ?: server?.record
}
