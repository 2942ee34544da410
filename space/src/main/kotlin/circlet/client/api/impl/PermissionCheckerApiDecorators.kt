package circlet.client.api.impl

import circlet.client.api.PermissionChecker
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of PermissionChecker.
 */
object PermissionCheckerApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share PermissionCheckerApiDecorators.
 */
fun ApiService.permissionChecker(): PermissionChecker = PermissionCheckerProxy(this, PermissionCheckerApiDecorators)
