package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An author of commits and the profile they map to.
 */
@ApiSerializable
class GitCommitterProfile
