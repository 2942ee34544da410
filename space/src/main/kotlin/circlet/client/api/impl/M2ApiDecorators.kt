package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of M2 (the chats' permissions add theirs).
 */
object M2ApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares M2ApiDecorators.
 */
fun ApiService.m2(): M2 = M2Proxy(this, M2ApiDecorators)
