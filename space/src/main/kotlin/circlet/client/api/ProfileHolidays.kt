package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The holidays of a member, in the calendar.
 */
@ApiSerializable
class ProfileHolidays
