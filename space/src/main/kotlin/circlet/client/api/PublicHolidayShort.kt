package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

/**
 * A public holiday in short.
 */
@ApiSerializable
class PublicHolidayShort(
    val date: KotlinXDate,
    /** Whether the day is worked although it falls on a weekend. */
    val workingDay: Boolean
)
