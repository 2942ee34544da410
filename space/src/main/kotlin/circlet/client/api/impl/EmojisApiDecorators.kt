package circlet.client.api.impl

import circlet.client.api.Emojis
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Emojis.
 */
object EmojisApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares EmojisApiDecorators.
 */
fun ApiService.emojis(): Emojis = EmojisProxy(this, EmojisApiDecorators)
