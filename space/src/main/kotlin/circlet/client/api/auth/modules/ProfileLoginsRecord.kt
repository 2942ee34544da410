package circlet.client.api.auth.modules

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.AccessRecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile logins, as the records of its arena hold it: the extension of a profile with its logins.
 */
@ApiSerializable
data class ProfileLoginsRecord(
    override val id: String,
    val loginData: List<String>,
    val _arena: String,
    /** The profile's logins; one that was ever used carries its last access. */
    val logins: List<ProfileLogin> = emptyList()
) : ExtRecord<TD_MemberProfile> {
    /**
     * Always false; the record has no tombstone.
     */
    override val archived: Boolean get() = false
    /**
     * The arena is read from the stored field rather than fixed, so records of different arenas
     * share this type.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}

/**
 * A login of a profile, with its last recorded access (null while it was never used).
 */
@ApiSerializable
data class ProfileLogin(
    val access: AccessRecord?
)
