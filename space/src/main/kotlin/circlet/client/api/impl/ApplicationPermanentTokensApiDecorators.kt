package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationPermanentTokens.
 */
object ApplicationPermanentTokensApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the ApplicationPermanentTokensApiDecorators object.
 */
fun ApiService.applicationPermanentTokens(): ApplicationPermanentTokens =
    ApplicationPermanentTokensProxy(this, ApplicationPermanentTokensApiDecorators)

/**
 * The JvmName keeps this apart from the extension above, which has the same JVM signature.
 */
@JvmName("applicationPermanentTokensOf")
fun applicationPermanentTokens(api: ApiService): ApplicationPermanentTokens = api.applicationPermanentTokens()
