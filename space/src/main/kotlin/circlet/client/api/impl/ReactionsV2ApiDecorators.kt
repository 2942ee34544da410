package circlet.client.api.impl

import circlet.client.api.ReactionsV2
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ReactionsV2.
 */
object ReactionsV2ApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share ReactionsV2ApiDecorators.
 */
fun ApiService.reactionsV2(): ReactionsV2 = ReactionsV2Proxy(this, ReactionsV2ApiDecorators)
