package circlet.client.api.impl

import circlet.client.api.UserStatusService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of UserStatusService.
 */
object UserStatusServiceApiDecorators : ApiDecoratorCollection()

/**
 * Every proxy made here gets the same UserStatusServiceApiDecorators object as its decorator
 * collection.
 */
fun ApiService.userStatusService(): UserStatusService = UserStatusServiceProxy(this, UserStatusServiceApiDecorators)

/**
 * Both functions compile to a static userStatusService(ApiService) on the JVM; this name keeps
 * them apart.
 */
@JvmName("userStatusServiceOf")
fun userStatusService(api: ApiService): UserStatusService = api.userStatusService()
