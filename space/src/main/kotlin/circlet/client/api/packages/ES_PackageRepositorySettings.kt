package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a package repository.
 */
@ApiSerializable
class ES_PackageRepositorySettings
