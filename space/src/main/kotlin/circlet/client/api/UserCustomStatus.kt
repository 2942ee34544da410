package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * The status a member set themself: its name, whether they are available, and until when (as the user status
 * service alters them).
 */
@ApiSerializable
class UserCustomStatus(
    val customName: String?,
    val available: Boolean,
    val till: KotlinXDateTime?
)
