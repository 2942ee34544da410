/*
 * Keeps the obsolete package-repository write right under its older code. Holding it implies
 * ReadRepository, DeletePackages and WritePackages, so it grants the rights that replace it.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Marked for removal from the HTTP API and deprecated in Kotlin, with WritePackages named as the
 * replacement.
 */
@HttpApiDeprecated(message = "Use WritePackages (PackageRepository.Write2) instead", since = "2023-07-13", forRemoval = true)
@Packages
@Deprecated("In favour of WritePackage")
object WriteRepository : RightImpl(
    objectType = RightType.Project,
    code = UniqueRightCode("PackageRepository.Write"),
    title = "Write package repositories (obsolete)",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    inheritable = true,
    implies = listOf(ReadRepository, DeletePackages, WritePackages),
    units = ProjectFeature.PACKAGES
), PackageRepositoryRight, ObsoleteRight
