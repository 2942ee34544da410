package circlet.client.api.auth.invite

import circlet.platform.api.serialization.ApiSerializable

/**
 * The global role that an invitation gives.
 */
@ApiSerializable
class InvitationCustomGlobalRole
