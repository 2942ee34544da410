package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationAuthCodeFlow.
 */
object ApplicationAuthCodeFlowApiDecorators : ApiDecoratorCollection()

/**
 * Builds a new proxy on every call; all of them share the single
 * ApplicationAuthCodeFlowApiDecorators object.
 */
fun applicationAuthCodeFlow(api: ApiService): ApplicationAuthCodeFlow = ApplicationAuthCodeFlowProxy(api, ApplicationAuthCodeFlowApiDecorators)
