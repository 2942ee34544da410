package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurls
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationUnfurls.
 */
object ApplicationUnfurlsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ApplicationUnfurlsApiDecorators.
 */
fun applicationUnfurls(api: ApiService): ApplicationUnfurls = ApplicationUnfurlsProxy(api, ApplicationUnfurlsApiDecorators)
