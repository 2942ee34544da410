package circlet.client.api.impl

import circlet.client.api.WebNotificationsService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of WebNotificationsService.
 */
object WebNotificationsServiceApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, but all of them share the one decorators object.
 */
fun webNotificationsService(api: ApiService): WebNotificationsService = WebNotificationsServiceProxy(api, WebNotificationsServiceApiDecorators)
