package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The member counts of the team directory.
 */
@ApiSerializable
class TD_Stats
