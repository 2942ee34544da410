package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member taking part in a project.
 */
@ApiSerializable
class ParticipantOnProject
