package circlet.client.api.impl

import circlet.client.api.apps.ApplicationMenuItems
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationMenuItems.
 */
object ApplicationMenuItemsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ApplicationMenuItemsApiDecorators.
 */
fun applicationMenuItems(api: ApiService): ApplicationMenuItems = ApplicationMenuItemsProxy(api, ApplicationMenuItemsApiDecorators)
