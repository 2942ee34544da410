/*
 * Holds one warmup snapshot: its id, creation time, repositories mapped to branches, and IDE
 * details. The deprecated ideVersion and ideBuild are copied from ideVersionDetails at
 * construction, so both are null when it is null.
 */
package circlet.rd.api

import circlet.platform.api.KDateTime
import circlet.rd.api.ide.versions.IdeVersionDetails
import kotlin.Deprecated
import kotlin.ReplaceWith

data class RdWarmupSnapshot(
    val id: String,
    val createdAt: KDateTime,
    @Deprecated(message = "There are multiple repositories now, use reposWithBranch", replaceWith = ReplaceWith("reposWithBranch"))
    val branch: String,
    val reposWithBranch: Map<String, String>? = null,
    val ideType: IdeType?,
    val ideVersionDetails: IdeVersionDetails?,
) {
    /**
     * These body properties are outside the primary constructor, so data class equals, hashCode,
     * copy and toString ignore them.
     */
    val profileId: String = ""
    val active: Boolean = true
    @Deprecated(message = "Use ideVersionDetails")
    val ideVersion: String? = ideVersionDetails?.version
    @Deprecated(message = "Use ideVersionDetails")
    val ideBuild: String? = ideVersionDetails?.build
}
