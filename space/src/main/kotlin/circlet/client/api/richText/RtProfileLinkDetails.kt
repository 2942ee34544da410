package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a link to a profile.
 */
@ApiSerializable
class RtProfileLinkDetails
