/*
 * Timeline message for a hook that exceeded its timeout, given in whole seconds.
 */
package circlet.rd.sidecar.api

data class HookExecutionTimedOutMessage(val hookTrigger: String, val timeoutSeconds: Long) : EntrypointTimelineMessage
