package circlet.client.api.impl

import circlet.client.api.OAuthConsentService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of OAuthConsentService.
 */
object OAuthConsentServiceApiDecorators : ApiDecoratorCollection()

fun oAuthConsentService(api: ApiService): OAuthConsentService = OAuthConsentServiceProxy(api, OAuthConsentServiceApiDecorators)
