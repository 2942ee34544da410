package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * The working days periods of one profile, as the working days service lists them.
 */
@ApiSerializable
class TD_ProfileWorkingDays
