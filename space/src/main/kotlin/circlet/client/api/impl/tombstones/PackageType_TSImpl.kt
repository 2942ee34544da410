package circlet.client.api.impl.tombstones

import circlet.client.api.packages.PackageType

/**
 * The package type of a placeholder repository: no type at all.
 */
class PackageType_TSImpl : PackageType {
    /**
     * This is a getter with no backing field, and every instance gives the same id.
     */
    override val id: String get() = ""
}
