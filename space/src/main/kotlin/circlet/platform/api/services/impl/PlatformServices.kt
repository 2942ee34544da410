package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.api.services.RefService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

/**
 * Each call makes a new proxy with the noop decorator; none is cached.
 */
fun refService(api: ApiService): RefService = RefServiceProxy(api, ApiDecorator.noop())

fun fluxService(api: ApiService): FluxService = FluxServiceProxy(api, ApiDecorator.noop())
