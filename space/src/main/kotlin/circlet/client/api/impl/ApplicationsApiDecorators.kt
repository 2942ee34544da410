package circlet.client.api.impl

import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Applications.
 */
object ApplicationsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ApplicationsApiDecorators.
 */
fun applications(api: ApiService): Applications = ApplicationsProxy(api, ApplicationsApiDecorators)
