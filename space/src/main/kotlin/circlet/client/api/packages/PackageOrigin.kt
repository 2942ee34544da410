package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a package came from.
 */
@ApiSerializable
class PackageOrigin
