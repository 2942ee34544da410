package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ChannelStatusService.
 */
object ChannelStatusServiceApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ChannelStatusServiceApiDecorators.
 */
fun channelStatusService(api: ApiService): ChannelStatusService = ChannelStatusServiceProxy(api, ChannelStatusServiceApiDecorators)
