/*
 * Declares the package repository admin right. It has a project-level RightType but implements
 * PackageRepositoryRight, and lists WritePackages and DeletePackages as its returned rights.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.permissions.UniqueRightCode

@Packages
object AdminRepository : RightImpl(
    RightType.Project,
    UniqueRightCode("PackageRepository.Admin"),
    "Admin package repositories",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(WritePackages, DeletePackages),
    requires = ProjectFeature.PACKAGES
), PackageRepositoryRight
