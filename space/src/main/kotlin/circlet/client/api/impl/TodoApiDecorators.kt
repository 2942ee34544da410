package circlet.client.api.impl

import circlet.client.api.Todo
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Todo.
 */
object TodoApiDecorators : ApiDecoratorCollection()

fun todo(api: ApiService): Todo = TodoProxy(api, TodoApiDecorators)
