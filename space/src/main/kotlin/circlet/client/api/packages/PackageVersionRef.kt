package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * A reference to a package version.
 */
@ApiSerializable
class PackageVersionRef
