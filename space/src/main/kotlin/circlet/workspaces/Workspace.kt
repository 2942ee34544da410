package circlet.workspaces

import circlet.client.api.TD_MemberProfile
import circlet.platform.workspaces.CoreWorkspace
import runtime.reactive.Property

/**
 * A signed-in workspace of the service: its [server] and the client of its API, for as long as
 * its lifetime lasts.
 */
interface Workspace : CoreWorkspace<WorkspaceState> {
    /**
     * The feature flags the service enables for the signed-in user.
     */
    val featureFlags: circlet.permissions.FeatureFlagsVm

    val server: String

    /**
     * The HTTP client the workspace's [client] talks through.
     */
    val http: runtime.net.Http

    /**
     * The profile of the signed-in user.
     */
    val me: Property<TD_MemberProfile>

    /**
     * The starred items of the signed-in user.
     */
    val starVm: circlet.star.StarVm
}
