/*
 * Defines the current project right to write package repositories. It implies ReadRepository, can
 * be inherited, is granted to members and apps and is tied to the packages feature.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.permissions.UniqueRightCode

@Packages
object WritePackages : RightImpl(
    objectType = RightType.Project,
    code = UniqueRightCode("PackageRepository.Write2"),
    title = "Write package repositories",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    inheritable = true,
    implies = listOf(ReadRepository),
    units = ProjectFeature.PACKAGES
), PackageRepositoryRight {
    /**
     * Sets default propagation for this right to Ignore.
     */
    override val defaultsPropagation: RightPropagation.Ignore
        get() = RightPropagation.Ignore
}
