package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * A connection of a package repository to a remote one.
 */
@ApiSerializable
class PackageRepositoryConnection
