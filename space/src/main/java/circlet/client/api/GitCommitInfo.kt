/*
 * Carries one Git commit's data: its id and message, author and committer details with optional
 * member profile refs, author and commit timestamps as Long values, and the lists of parent ids
 * and heads. The signature, committerIsSpace and treeId may be null, and the last two are each
 * tied to an API flag.
 */
package circlet.client.api

import circlet.platform.api.Ref
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

public class GitCommitInfo(
    public val id: String,
    public val message: String,
    public val authorDate: Long,
    public val commitDate: Long,
    public val author: GitAuthorInfo,
    public val authorProfile: Ref<TD_MemberProfile>?,
    public val committer: GitAuthorInfo,
    public val committerProfile: Ref<TD_MemberProfile>?,
    public val parents: List<String>,
    public val heads: List<String>,
    public val signature: GitCommitSignature?,
    @ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class)
    public val committerIsSpace: Boolean?,
    @ApiFlagAnnotation(cls = CodeViewService.Flags.CommitTreeId::class)
    public val treeId: String?
)
