package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdDevConfigurationsService

/**
 * The decorators of the calls of RdDevConfigurationsService.
 */
object RdDevConfigurationsServiceApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy; all proxies share the one RdDevConfigurationsServiceApiDecorators
 * object.
 */
fun ApiService.rdDevConfigurationsService(): RdDevConfigurationsService = RdDevConfigurationsServiceProxy(this, RdDevConfigurationsServiceApiDecorators)
