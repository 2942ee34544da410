/*
 * Describes a calendar record exposed through the API, with its identity, display settings, access
 * flags and external calendar links, stored in the CalendarInfo arena.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * arenaId defaults to the arena prefix, and _arena defaults to whatever arenaId was passed,
 * because Kotlin default values may refer to earlier parameters.
 */
@ApiSerializable
class CalendarInfo(
    override val id: String,
    val name: String? = null,
    val defaultColor: String? = null,
    val freeBusyOnly: Boolean = false,
    val readOnly: Boolean = false,
    @Deprecated("Not used anymore, always true", ReplaceWith(""))
    val exposeToCalDav: Boolean = true,
    @Deprecated("Not used anymore, always true", ReplaceWith(""))
    val exposeToGoogle: Boolean = true,
    @Deprecated("Not used anymore, always null", ReplaceWith(""))
    val sourceUrl: String? = null,
    @Deprecated("Not used anymore, always null", ReplaceWith(""))
    val syncAttemptCount: Int? = null,
    override val archived: Boolean = false,
    override val arenaId: String = CalendarInfoArena.prefix,
    val owner: String? = null,
    val location: String? = null,
    val somedayMembers: Boolean = false,
    val `public`: Boolean = false,
    val `internal`: Boolean = false,
    val externalLink: Boolean = false,
    val externalCalendarIcsLink: String? = null,
    val externalCalendarHomepage: String? = null,
    val tombstone: Boolean = false,
    val _arena: String = arenaId
) : ARecord {
    /**
     * No temporary id is ever reported, so the record is known only by id.
     */
    override val temporaryId: String? get() = null
}
