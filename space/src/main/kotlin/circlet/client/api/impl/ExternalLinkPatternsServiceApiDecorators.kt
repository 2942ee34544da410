package circlet.client.api.impl

import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ExternalLinkPatternsService.
 */
object ExternalLinkPatternsServiceApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares the single ExternalLinkPatternsServiceApiDecorators
 * object.
 */
fun ApiService.externalLinkPatternsService(): ExternalLinkPatternsService =
    ExternalLinkPatternsServiceProxy(this, ExternalLinkPatternsServiceApiDecorators)
