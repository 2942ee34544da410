package circlet.client.api.apps

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed in the organization, with the member who owns it (null when none does).
 */
@ApiSerializable
data class ES_App(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String,
    val name: String = "",
    val owner: Ref<TD_MemberProfile>? = null
) : ARecord {
    override val temporaryId: String? get() = null
}
