package circlet.workspaces

import circlet.platform.workspaces.CoreWorkspace

/**
 * A signed-in workspace of the service: its [server] and the client of its API, for as long as
 * its lifetime lasts.
 */
interface Workspace : CoreWorkspace<WorkspaceState> {
    val server: String
}
