package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdPersonalParametersService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Builds the service proxy over this ApiService, passing RdPersonalParametersServiceApiDecorators
 * along with it.
 */
fun ApiService.rdPersonalParametersService(): RdPersonalParametersService =
    RdPersonalParametersServiceProxy(this, RdPersonalParametersServiceApiDecorators)
