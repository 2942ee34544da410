package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdWarmupParametersService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Exposes the parameters service on any ApiService, wrapped with the shared
 * RdWarmupParametersServiceApiDecorators.
 */
fun ApiService.rdWarmupParametersService(): RdWarmupParametersService = RdWarmupParametersServiceProxy(this, RdWarmupParametersServiceApiDecorators)
