/*
 * Holds a repository's git settings as a tree of mutable data classes rooted at
 * GitRepositorySettings, with each feature group (mirroring, push rules, protected branches,
 * hooks, bundling, subtrees) in its own nested class. Nearly every field is nullable and defaults
 * to null, so a settings object can carry only the groups that are set. Some classes and fields
 * are tagged with a RepositoryService flag through ApiFlagAnnotation, tying those parts to a named
 * feature flag.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

/**
 * Only version has a non-null default; all other groups start as null.
 */
@ApiFlagAnnotation(cls = RepositoryService.Flags.RepositorySettings::class)
data class GitRepositorySettings(
    var version : String = "1.1",
    var mirror : MirrorSettings? = null,
    var encoding : String? = null,
    var pushRestrictions : PushRestrictions? = null,
    var protectedBranches : List<ProtectedBranch>? = null,
    var preReceiveHook : PreReceiveHook? = null,

    @ApiFlagAnnotation(cls = RepositoryService.Flags.RepositoryGc::class)
    var bundle : Bundle? = null,

    @ApiFlagAnnotation(cls = RepositoryService.Flags.SubtreeSupport::class)
    var subtree : List<SubtreeSetting>? = null
) {
    companion object {
        /**
         * Equals the default of the version field, but that default is a separate literal, so the
         * two must be changed together.
         */
        const val Version = "1.1"
    }

    /**
     * Tagged with the same RepositoryGc flag as the bundle field that holds it.
     */
    @ApiFlagAnnotation(cls = RepositoryService.Flags.RepositoryGc::class)
    data class Bundle(var enable : Boolean)

    /**
     * Only url is required. allowAtomicPush and mirrorPullRequest are nullable yet default to
     * true, so an omitted value differs from an explicit null.
     */
    data class MirrorSettings(
        var url : String,
        var refsSpec : List<String>? = null,
        var detachHEAD : Boolean = false,
        var username : String? = null,
        var password : String? = null,
        var useKeyAuth: Boolean? = null,
        var key : String? = null,
        var keyPassphrase : String? = null,
        var keyError: String? = null,
        var publicKey: String? = null,
        var keyFingerprints: List<String>? = null,
        var fetchPeriodically : Boolean = true,
        var fetchBeforeGitCall: Boolean = false,

        @ApiFlagAnnotation(cls = RepositoryService.Flags.AtomicPush::class)
        var allowAtomicPush : Boolean? = true,
        @ApiFlagAnnotation(cls = RepositoryService.Flags.MirrorPullRequest::class)
        var mirrorPullRequest : Boolean? = true
    )

    data class PreReceiveHook(
        var serverUrl : String? = null,
        var script : String? = null,
        var scriptOid : String? = null
    )

    /**
     * pattern is the one required field, and it is a list, so one rule can cover several patterns.
     */
    data class ProtectedBranch(
        var pattern : List<String>,
        var regex : Boolean? = null,

        var allowCreate : List<String>? = null,
        var allowPush : List<String>? = null,
        var allowDelete : List<String>? = null,
        var allowForcePush : List<String>? = null,
        var qualityGate: QualityGate? = null,
        var safeMerge: SafeMerge? = null,
        var linearHistory: Boolean? = null
    )

    /**
     * Every restriction is optional; maxFileSize is kept as a String, not a number.
     */
    data class PushRestrictions(
        var checkAuthenticatedCommitter : Boolean? = null,
        var requireSignature : Boolean? = null,
        var verifySignature : Boolean? = null,
        var maxFileSize : String? = null,
        var defaultForbiddenFilesList : Boolean? = null,
        var forbiddenFileNames : List<String>? = null,
        var commitMessageRegex : String? = null,
        var commitMessageNegativeRegex: String? = null,
        var windowsCompatibility : Boolean? = null
    )

    data class QualityGate(
        var allowMergeFor: List<String>? = null,
        var allowBypassFor: List<String>? = null,
        var externalStatus: List<String>? = null,
        var automationJobs: List<String>? = null,
        var approvals: List<QualityGateApproval>? = null,
        var codeOwnersApproval: Boolean? = null,

        @ApiFlagAnnotation(cls = RepositoryService.Flags.QualityGateSelfApproval::class)
        var allowSelfApproval: Boolean? = null
    )

    /**
     * Both fields are required, and nothing here checks that minApprovals is positive.
     */
    data class QualityGateApproval(
        var minApprovals: Int,
        var approvedBy: List<String>
    )

    /**
     * Holds only an object id string for the merge configuration.
     */
    data class SafeMerge(var configOid: String)

    /**
     * remotePath and direction are nullable but have no defaults, so callers must pass them
     * explicitly; direction is further tagged with SubtreeSupport2.
     */
    @ApiFlagAnnotation(cls = RepositoryService.Flags.SubtreeSupport::class)
    data class SubtreeSetting(
        var localBranch: String,
        var localPath: String,
        var remoteRepo: String,
        var remoteBranch: String,
        var remotePath: String?,

        @ApiFlagAnnotation(cls = RepositoryService.Flags.SubtreeSupport2::class)
        var direction: SubtreeDirection?
    )

    enum class SubtreeDirection {
        Push, Pull
    }
}
