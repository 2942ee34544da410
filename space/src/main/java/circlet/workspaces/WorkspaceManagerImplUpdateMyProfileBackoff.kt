/*
 * Wraps updateMyProfileInner for the given workspace in the backoff helper, passing onUpdated
 * through unchanged.
 */
package circlet.workspaces

import runtime.async.backoff

internal suspend fun updateMyProfileBackoff(ws: Workspace, onUpdated: suspend () -> Unit) {
    backoff { updateMyProfileInner(ws, onUpdated) }
}
