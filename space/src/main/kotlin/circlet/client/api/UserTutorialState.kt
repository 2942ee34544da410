package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * User tutorial state, as the records of its arena hold it.
 */
@ApiSerializable
data class UserTutorialState(
    override val id: String,
    val code: String,
    val tombstone: Boolean,
    val profile: Ref<TD_MemberProfile>,
    val tutorial: Tutorial,
    val state: TutorialState,
    val msTutorialProjectKey: String?,
    val _arena: String
) : ARecord {
    /**
     * Archived follows [tombstone]: a tombstoned tutorial state counts as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: no client-made id is kept.
     */
    override val temporaryId: String? get() = null
}
