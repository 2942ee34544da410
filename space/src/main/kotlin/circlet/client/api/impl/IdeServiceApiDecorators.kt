package circlet.client.api.impl

import circlet.client.api.ide.IdeService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of IdeService.
 */
object IdeServiceApiDecorators : ApiDecoratorCollection()

fun ApiService.ideService(): IdeService = IdeServiceProxy(this, IdeServiceApiDecorators)

@JvmName("ideServiceOf")
fun ideService(api: ApiService): IdeService = api.ideService()
