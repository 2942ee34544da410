/*
 * Timeline message for a hook trigger that could not be resolved, with its error.
 */
package circlet.rd.sidecar.api

data class HookResolutionFailedMessage(val hookTrigger: String, val error: String) : EntrypointTimelineMessage
