package circlet.client.api.impl

import circlet.client.api.Me
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Me.
 */
object MeApiDecorators : ApiDecoratorCollection()

/**
 * Every proxy made here shares the single MeApiDecorators collection.
 */
fun me(api: ApiService): Me = MeProxy(api, MeApiDecorators)
