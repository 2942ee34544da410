/*
 * Holds access data for a member profile: whether and when it was suspended, admin mode and
 * superuser flags, all nullable, plus id, arenaId and _arena.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileAccessRecord : ExtRecord<TD_MemberProfile> {
    /**
     * The getter returns false on every read, so these records never report as archived.
     */
    override val archived get() = false
    override val id: String

    /**
     * No temporary id is kept; the getter always returns null.
     */
    override val temporaryId: String? get() = null

    override val arenaId: String

    val accessSuspended: Boolean?

    val accessSuspendedAt: KotlinXDateTime?

    val adminMode: Boolean?

    val superUser: Boolean?

    val _arena: String

    /**
     * adminMode and superUser have no defaults and must be passed, even as null; arenaId defaults
     * to ProfileAccessArena.prefix, "ppl-acs".
     */
    constructor(
        id: String,
        @HttpApiDoc("Whether user account has been suspended", helpTopic = "suspend-user-accounts.html")
        accessSuspended: Boolean? = null,
        @HttpApiDoc("Date at which the user account has been suspended", helpTopic = "suspend-user-accounts.html")
        accessSuspendedAt : KotlinXDateTime? = null,
        arenaId: String = ProfileAccessArena.prefix,
        adminMode: Boolean?,
        superUser: Boolean?,
        _arena: String
    ) {
        this.adminMode = adminMode
        this.superUser = superUser
        this._arena = _arena
        this.id = id
        this.accessSuspended = accessSuspended
        this.accessSuspendedAt = accessSuspendedAt
        this.arenaId = arenaId
    }
}
