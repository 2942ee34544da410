package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of an user's tutorial state.
 */
@ApiSerializable
class TutorialModification
