package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of a package.
 */
@ApiSerializable
class PackageMetadata
