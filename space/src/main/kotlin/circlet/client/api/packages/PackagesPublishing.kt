package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * A publishing of packages to a remote repository.
 */
@ApiSerializable
class PackagesPublishing
