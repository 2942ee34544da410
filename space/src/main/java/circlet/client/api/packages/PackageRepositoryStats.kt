/*
 * Holds a package repository's serializable usage figures: disk size and package and version
 * counts default to zero. diskSizeUsed and diskSizeTotal have no defaults, so every caller must
 * pass them, possibly as null.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * The three disk fields tagged with RepositorySpaceStatsInPercentage are tied to that API flag.
 */
@ApiSerializable
data class PackageRepositoryStats(
    val diskSize: Long = 0,
    @ApiFlagAnnotation(PackagesFlags.RepositorySpaceStatsInPercentage::class)
    @Deprecated("Not used anymore")
    val diskSizeInPercent: Double? = 0.0,
    @ApiFlagAnnotation(PackagesFlags.RepositorySpaceStatsInPercentage::class)
    val diskSizeUsed: Long?,
    @ApiFlagAnnotation(PackagesFlags.RepositorySpaceStatsInPercentage::class)
    val diskSizeTotal: Long?,
    val packages: Int = 0,
    val packageVersions: Int = 0,
)
