/*
 * Project right to write Git repositories; it is marked implicit, lists VcsRead as its dependency,
 * and shares VcsRead's group and product feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object VcsWrite : RightImpl(
    RightType.Project,
    UniqueRightCode("VcsRepository.Write"),
    "Write Git repositories",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = true,
    dependencies = listOf(VcsRead),
    productFeature = ProjectFeature.REPOSITORIES,
), ProjectRight
