package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of contact of a member.
 */
@ApiSerializable
class TD_ContactKind
