package circlet.client.api

import circlet.platform.api.Api

/**
 * The product updates an on-premises installation can take.
 */
interface OnPremUpdates : Api {
    /**
     * Both flags must be given; neither has a default to fall back on.
     */
    suspend fun updates(withUnstable: Boolean, checkNow: Boolean): CProductUpdates
}
