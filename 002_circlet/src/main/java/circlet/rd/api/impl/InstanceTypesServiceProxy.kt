package circlet.rd.api.impl

import canvas.api.InstanceTypesService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

fun ApiService.instanceTypesService(): InstanceTypesService {
    // Each call builds a new proxy bound to this ApiService, using the shared instance type
    // decorators.
    return InstanceTypesServiceProxy(this, InstanceTypesServiceApiDecorators)
}
