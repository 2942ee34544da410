package circlet.client.api.impl

import circlet.client.api.Unfurls
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Unfurls.
 */
object UnfurlsApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share UnfurlsApiDecorators.
 */
fun unfurls(api: ApiService): Unfurls = UnfurlsProxy(api, UnfurlsApiDecorators)
