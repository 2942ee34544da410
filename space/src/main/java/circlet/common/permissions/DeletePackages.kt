/*
 * Declares the right to delete package repository content for members and apps, depending on
 * ReadRepository and the PACKAGES feature.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Its type is Project, yet it implements PackageRepositoryRight rather than ProjectRight.
 */
@Packages
object DeletePackages : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("PackageRepository.Delete"),
    shortName = "Delete package repositories content",
    group = RightGroup.PackageRepositories,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ReadRepository),
    feature = ProjectFeature.PACKAGES
), PackageRepositoryRight {
    /**
     * Overrides defaultsPropagation with the narrower type RightPropagation.Ignore, fixing this
     * right's default propagation to Ignore.
     */
    override val defaultsPropagation: RightPropagation.Ignore = RightPropagation.Ignore
}
