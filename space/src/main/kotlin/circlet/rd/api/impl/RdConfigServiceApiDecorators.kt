package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.RdConfigService

/**
 * The decorators of the calls of RdConfigService.
 */
object RdConfigServiceApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy over this ApiService with the shared decorator collection.
 */
fun ApiService.rdConfigService(): RdConfigService = RdConfigServiceProxy(this, RdConfigServiceApiDecorators)
