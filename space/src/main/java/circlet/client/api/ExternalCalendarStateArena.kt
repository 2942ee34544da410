/*
 * Names the arena for ExternalCalendarStateRecord under prefix "ext-cal-state_", with single
 * false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ExternalCalendarStateArena : Arena<ExternalCalendarStateRecord> {
    override val prefix: String = "ext-cal-state_"
    override val single: Boolean = false
}
