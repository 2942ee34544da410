/*
 * Declares the project right for creating package repositories, assignable to members and apps,
 * marked with @Packages and tied to the PACKAGES project feature.
 */
package circlet.common.permissions

import circlet.features.Packages
import circlet.platform.api.permissions.UniqueRightCode

/**
 * ReadRepository is its only declared dependency.
 */
@Packages
object CreateRepository : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("PackageRepository.Create"),
    shortName = "Create package repositories",
    group = RightGroup.PackageRepositories,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ReadRepository),
    feature = ProjectFeature.PACKAGES
), ProjectRight
