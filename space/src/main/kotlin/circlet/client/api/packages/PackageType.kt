package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of the packages a repository holds; the service sends one of its implementations.
 */
@ApiSerializable
interface PackageType
