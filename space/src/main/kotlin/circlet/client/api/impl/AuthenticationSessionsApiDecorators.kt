package circlet.client.api.impl

import circlet.client.api.AuthenticationSessions
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of AuthenticationSessions.
 */
object AuthenticationSessionsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares AuthenticationSessionsApiDecorators.
 */
fun authenticationSessions(api: ApiService): AuthenticationSessions = AuthenticationSessionsProxy(api, AuthenticationSessionsApiDecorators)
