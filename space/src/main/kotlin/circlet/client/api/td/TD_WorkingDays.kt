package circlet.client.api.td

import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.serialization.ApiSerializable

/**
 * A period of a member's working days, as the working days service returns it: from and to which day it holds
 * (both inclusive, null: open), and its week's working days.
 */
@ApiSerializable
class TD_WorkingDays(
    val id: String,
    val dateStart: KotlinXDate?,
    val dateEnd: KotlinXDate?,
    val workingDaysSpec: WorkingDaysSpec
)
