package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The working days of a week, as a working days period is created or updated with.
 */
@ApiSerializable
class WorkingDaysSpec
