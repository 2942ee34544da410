package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The API flags of working days.
 */
object WorkingDayFlags : ApiFlags("working_days") {
    object Locations : ApiFlag(1, WorkingDayFlags, null)
}
