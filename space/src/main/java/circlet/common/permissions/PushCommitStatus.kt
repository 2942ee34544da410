/*
 * Project right to report external status checks on commits. It is grouped under VcsRepositories,
 * flagged for members and apps, and tied to REPOSITORIES through enabledFrom.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object PushCommitStatus : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("VcsRepository.CommitStatus.Push"),
    title = "Report external status checks",
    parent = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    enabledFrom = ProjectFeature.REPOSITORIES
), ProjectRight
