package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * A package version.
 */
@ApiSerializable
class PackageVersionInfo
