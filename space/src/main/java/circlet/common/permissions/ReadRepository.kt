/*
 * Right to read package repositories. Its type is Project, but it implements
 * PackageRepositoryRight instead of ProjectRight. It sits under PackageRepositories and takes
 * PACKAGES as its enabledFrom feature.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.permissions.UniqueRightCode

@Packages
object ReadRepository : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("PackageRepository.Read"),
    title = "Read package repositories",
    parent = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    enabledFrom = ProjectFeature.PACKAGES
), PackageRepositoryRight
