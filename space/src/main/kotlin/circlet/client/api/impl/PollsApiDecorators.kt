package circlet.client.api.impl

import circlet.client.api.Polls
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Polls.
 */
object PollsApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share PollsApiDecorators.
 */
fun ApiService.polls(): Polls = PollsProxy(this, PollsApiDecorators)
