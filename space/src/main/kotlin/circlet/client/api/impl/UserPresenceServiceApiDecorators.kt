package circlet.client.api.impl

import circlet.client.api.UserPresenceService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of UserPresenceService.
 */
object UserPresenceServiceApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share UserPresenceServiceApiDecorators.
 */
fun ApiService.userPresenceService(): UserPresenceService = UserPresenceServiceProxy(this, UserPresenceServiceApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their JVM
 * signatures apart.
 */
@JvmName("userPresenceServiceOf")
fun userPresenceService(api: ApiService): UserPresenceService = api.userPresenceService()
