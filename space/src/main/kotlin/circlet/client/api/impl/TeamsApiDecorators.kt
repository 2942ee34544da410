package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators of the calls of Teams.
 */
object TeamsApiDecorators : ApiDecoratorCollection()
