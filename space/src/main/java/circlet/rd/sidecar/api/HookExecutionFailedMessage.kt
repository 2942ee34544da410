/*
 * Timeline message for a hook that failed; error is nullable and may be absent.
 */
package circlet.rd.sidecar.api

data class HookExecutionFailedMessage(val hookTrigger: String, val message: String, val error: String?) :
    EntrypointTimelineMessage
