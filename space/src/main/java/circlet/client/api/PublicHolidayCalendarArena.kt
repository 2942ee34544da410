/*
 * Registers public holiday calendar records as an arena with single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayCalendarArena : Arena<PublicHolidayCalendarRecord> {
    override val prefix = "hca-main"

    override val single: Boolean
        get() = true
}
