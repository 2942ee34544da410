/*
 * Names the arena for CalendarInfo records by its prefix and marks it single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object CalendarInfoArena : Arena<CalendarInfo> {
    override val prefix: String get() = "CalendarInfo"

    override val single: Boolean get() = true
}
