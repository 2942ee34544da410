package circlet.client.api.impl

import circlet.client.api.FindEverything
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of FindEverything.
 */
object FindEverythingApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares FindEverythingApiDecorators.
 */
fun findEverything(api: ApiService): FindEverything = FindEverythingProxy(api, FindEverythingApiDecorators)
