package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What became of feedback sent to the product team.
 */
@ApiSerializable
class FeedbackStatus
