package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A profile with how it takes part in a project (member, guest or none).
 */
@ApiSerializable
class PR_ProfileWithParticipation
