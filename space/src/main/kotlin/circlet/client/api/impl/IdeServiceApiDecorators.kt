package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of IdeService.
 */
object IdeServiceApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares IdeServiceApiDecorators.
 */
fun ideService(api: ApiService): IdeService = IdeServiceProxy(api, IdeServiceApiDecorators)
