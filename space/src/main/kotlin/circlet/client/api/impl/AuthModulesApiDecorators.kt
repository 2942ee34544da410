package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModules
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of AuthModules.
 */
object AuthModulesApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares AuthModulesApiDecorators.
 */
fun authModules(api: ApiService): AuthModules = AuthModulesProxy(api, AuthModulesApiDecorators)
