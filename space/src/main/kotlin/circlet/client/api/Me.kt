package circlet.client.api

import circlet.platform.api.Api

/**
 * The signed-in user's own account.
 */
interface Me : Api {
    /**
     * A single call returns the whole MeInfo; no field is fetched on its own.
     */
    suspend fun info(): MeInfo
}
