package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A group of votes.
 */
@ApiSerializable
class VoteGroup
