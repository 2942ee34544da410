/*
 * Registers an arena for MeetingRecord values under the Meeting prefix, flagged single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object MeetingArena : Arena<MeetingRecord> {
    override val prefix: String = "Meeting"

    override val single: Boolean = true
}
