package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a link to a predefined mention.
 */
@ApiSerializable
class RtPredefinedMentionLinkDetails
