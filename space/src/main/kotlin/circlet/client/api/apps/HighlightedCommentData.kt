package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A highlighted comment on a marketplace application and the replies around it.
 */
@ApiSerializable
class HighlightedCommentData
