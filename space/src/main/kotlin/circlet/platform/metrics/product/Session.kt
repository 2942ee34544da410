package circlet.platform.metrics.product

import java.util.UUID

/**
 * The client's metrics session, which the events it records carry by its id.
 */
class Session {
    /**
     * Fixed for the object's life; a new Session brings a new id.
     */
    private val id = UUID.randomUUID().toString()

    fun currentSessionId(): String = id
}
