package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * A period of a member's working days, as the working days service returns it.
 */
@ApiSerializable
class TD_WorkingDays
