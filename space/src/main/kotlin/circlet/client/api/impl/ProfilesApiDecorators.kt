package circlet.client.api.impl

import circlet.client.api.td.Profiles
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Profiles.
 */
object ProfilesApiDecorators : ApiDecoratorCollection()

fun ApiService.profiles(): Profiles = ProfilesProxy(this, ProfilesApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps them apart.
 */
@JvmName("profilesOf")
fun profiles(api: ApiService): Profiles = api.profiles()
