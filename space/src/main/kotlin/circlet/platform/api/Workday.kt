package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A single date of a working days period that is a working day ([working]) or a day off against the week's hours.
 */
@ApiSerializable
data class Workday(val date: KotlinXDate, val working: Boolean)
