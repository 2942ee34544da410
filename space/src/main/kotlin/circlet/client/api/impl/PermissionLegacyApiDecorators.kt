package circlet.client.api.impl

import circlet.client.api.PermissionLegacy
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of PermissionLegacy.
 */
object PermissionLegacyApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share PermissionLegacyApiDecorators.
 */
fun permissionLegacy(api: ApiService): PermissionLegacy = PermissionLegacyProxy(api, PermissionLegacyApiDecorators)
