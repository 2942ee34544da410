package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installed in the organization.
 */
@ApiSerializable
data class ES_App(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String,
    val name: String = ""
) : ARecord {
    override val temporaryId: String? get() = null
}
