package circlet.platform.api

import circlet.platform.client.ApiService

/**
 * A call context over the service's registry and arenas, under the name the API's closures import.
 */
fun CallContext(service: ApiService): CallContextImpl = circlet.platform.client.CallContext(service)
