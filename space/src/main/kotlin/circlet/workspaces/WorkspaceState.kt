package circlet.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.CoreWorkspaceState

/**
 * What is kept of a signed-in workspace across runs.
 */
data class WorkspaceState(override val token: TokenInfo) : CoreWorkspaceState
