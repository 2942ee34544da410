/*
 * Project right to report code issues for a repository. It is grouped under VcsRepositories,
 * flagged for members and apps, and tied to REPOSITORIES through enabledFrom.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object PushCodeIssues : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("VcsRepository.CodeIssues.Push"),
    title = "Report code issues for repository",
    parent = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.App, RightFlags.Member),
    enabledFrom = ProjectFeature.REPOSITORIES
), ProjectRight
