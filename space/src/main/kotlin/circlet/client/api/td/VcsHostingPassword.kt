package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's password for the VCS hosting.
 */
@ApiSerializable
class VcsHostingPassword
