package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The data of a package version.
 */
@ApiSerializable
class PackageVersionData
