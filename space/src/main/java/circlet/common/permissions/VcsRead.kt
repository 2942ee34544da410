/*
 * Project right to read Git repositories, for members and apps; VcsWrite and ViewCodeReview list
 * it as a dependency.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object VcsRead : RightImpl(
    RightType.Project,
    UniqueRightCode("VcsRepository.Read"),
    "Read Git repositories",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    productFeature = ProjectFeature.REPOSITORIES,
), ProjectRight
