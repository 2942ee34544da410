package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a connection of a package repository.
 */
@ApiSerializable
class PackageRepositoryConnectionSettings
