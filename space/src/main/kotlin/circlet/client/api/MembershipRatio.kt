package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The share of a membership in a member's time.
 */
@ApiSerializable
class MembershipRatio
