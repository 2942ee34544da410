package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The result of reading messages of a channel that leave gaps.
 */
@ApiSerializable
class MessagesWithGapsReadingResult
