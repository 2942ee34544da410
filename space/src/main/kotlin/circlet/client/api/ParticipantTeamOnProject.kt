package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A team taking part in a project.
 */
@ApiSerializable
class ParticipantTeamOnProject
