package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A tutorial the user interface can show.
 */
@ApiSerializable
class ApplicableTutorial
