/*
 * Registers public holiday records as an arena with single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayArena : Arena<PublicHolidayRecord> {
    override val prefix = "public-holiday"

    override val single: Boolean
        get() = true
}
