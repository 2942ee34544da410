package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The statistics of a package.
 */
@ApiSerializable
class PackageStats
