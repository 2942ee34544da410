package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A team of the organization.
 */
@ApiSerializable
data class TD_Team(
    override val id: String,
    val name: String,
    val fulltextName: String,
    val groupId: String?,
    val public: Boolean?,
    val `package`: String?,
    val tombstone: Boolean,
    val fields: List<String>?,
    val continuousTest: Boolean?,
    val local: Boolean?,
    val external: Boolean?,
    val _arena: String,
    val parent: Ref<TD_Team>? = null
) : ARecord {
    /**
     * A tombstoned team reads as archived. The arena is whatever _arena was serialized with;
     * temporaryId is always null.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
