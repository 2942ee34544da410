package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo

/**
 * What is kept of a signed-in workspace across runs: at least its token.
 */
interface CoreWorkspaceState {
    /**
     * Every kept state has a token; currentState is given the token to put here.
     */
    val token: TokenInfo
}
