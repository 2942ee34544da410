/*
 * Timeline message for a failed repository sync, carrying its name, path and error.
 */
package circlet.rd.sidecar.api

data class RepoSyncFailedMessage(val repositoryName: String, val repositoryPath: String, val error: String) : EntrypointTimelineMessage
