package circlet.exceptionsHandler

import runtime.json.JsonElement

/**
 * Keeps the exceptions reported while no client is connected, as JSON, until a client comes.
 */
interface ClientExceptionCache {
    suspend fun put(payload: JsonElement)

    suspend fun load(): List<JsonElement>

    /**
     * Clearing is separate from load, so payloads can be dropped only after they have been handed
     * on.
     */
    suspend fun clear()
}
