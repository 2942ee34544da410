/*
 * Groups the package API flags under the "packages" name. Each flag object passes its number, this
 * group as parent, and a SpaceOnPremiseVersions constant to ApiFlag.
 */
package circlet.client.api.packages

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object PackagesFlags : ApiFlags("packages") {
    /**
     * Numbers one to five are distinct within this group, and each of the other files here refers
     * to flags by object.
     */
    object RepositorySpaceStatsInPercentage : ApiFlag(1, PackagesFlags, SpaceOnPremiseVersions.obsolete_v2023_2)
    object PackagesGranularPermissions : ApiFlag(2, PackagesFlags, SpaceOnPremiseVersions.obsolete_v2023_3)
    object PackagesGlobalSearch : ApiFlag(3, PackagesFlags, SpaceOnPremiseVersions.obsolete_v2023_3)
    object PackagesGlobalSearchFilters : ApiFlag(4, PackagesFlags, SpaceOnPremiseVersions.obsolete_v2023_3)
    object ContainerImageHealthcheck : ApiFlag(5, PackagesFlags, SpaceOnPremiseVersions.obsolete_v2024_1)
}
