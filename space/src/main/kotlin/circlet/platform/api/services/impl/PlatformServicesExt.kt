package circlet.platform.api.services.impl

import circlet.platform.api.services.RefService
import circlet.platform.client.ApiService

/**
 * Receiver form of refService(api), for calls chained on an ApiService.
 */
fun ApiService.refService(): RefService = refService(this)
