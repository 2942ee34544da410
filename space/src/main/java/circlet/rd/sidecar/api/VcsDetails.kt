/*
 * Serializable snapshot of a working copy's branch, revision and whether it has unpushed changes;
 * the commit and change samples may be null.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsDetails(
        val branch: String,
        val revision: String,
        val containsNotPushedChanges: Boolean,
        val localCommits: Sample<CommitData>?,
        val workingCopyChanges: Sample<FileChange>?
)
