package circlet.client.api.impl

import circlet.client.api.td.Teams
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Teams.
 */
object TeamsApiDecorators : ApiDecoratorCollection()

/**
 * The JvmName keeps this apart from ApiService.teams() on the JVM.
 */
@JvmName("teamsOf")
fun teams(api: ApiService): Teams = api.teams()
