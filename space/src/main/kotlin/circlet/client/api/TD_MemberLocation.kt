package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's stay at a location, as the member locations service returns it: from and to which day (both
 * inclusive, null: open), and whether it was removed.
 */
@ApiSerializable
class TD_MemberLocation(
    val id: String,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val archived: Boolean,
    val location: Ref<TD_Location>? = null
)
