package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of the packages a repository holds, named in locations by its [id]; the service sends one of its
 * implementations.
 */
@ApiSerializable
interface PackageType {
    /**
     * This id names the type in locations, so changing it changes those locations.
     */
    val id: String
}
