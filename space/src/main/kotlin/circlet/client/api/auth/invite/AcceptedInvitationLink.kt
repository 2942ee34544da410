package circlet.client.api.auth.invite

import circlet.platform.api.serialization.ApiSerializable

/**
 * An invitation accepted through an invitation link.
 */
@ApiSerializable
class AcceptedInvitationLink
