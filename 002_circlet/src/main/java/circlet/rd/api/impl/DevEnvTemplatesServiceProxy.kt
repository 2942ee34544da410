package circlet.rd.api.impl

import canvas.api.DevEnvTemplatesService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Each call wraps this ApiService in a new proxy using the shared decorator object.
 */
fun ApiService.devEnvTemplatesService() : DevEnvTemplatesService =
    DevEnvTemplatesServiceProxy(this, DevEnvTemplatesServiceApiDecorators)
