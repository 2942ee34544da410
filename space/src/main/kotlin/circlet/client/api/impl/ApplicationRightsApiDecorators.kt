package circlet.client.api.impl

import circlet.client.api.apps.ApplicationRights
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationRights.
 */
object ApplicationRightsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ApplicationRightsApiDecorators.
 */
fun ApiService.applicationRights(): ApplicationRights = ApplicationRightsProxy(this, ApplicationRightsApiDecorators)
