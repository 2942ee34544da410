package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdDevEnvService

/**
 * The decorators of the calls of RdDevEnvService.
 */
object RdDevEnvServiceApiDecorators : ApiDecoratorCollection()

/**
 * Builds a fresh proxy on each call, sharing the RdDevEnvServiceApiDecorators collection.
 */
fun ApiService.rdDevEnvService(): RdDevEnvService = RdDevEnvServiceProxy(this, RdDevEnvServiceApiDecorators)
