package circlet.client.api.impl

import circlet.client.api.Star
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Star.
 */
object StarApiDecorators : ApiDecoratorCollection()

fun ApiService.star(): Star = StarProxy(this, StarApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps them apart.
 */
@JvmName("starOf")
fun star(api: ApiService): Star = api.star()
