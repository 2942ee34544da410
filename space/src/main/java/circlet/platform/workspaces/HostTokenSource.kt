/*
 * Builds a refreshable token source from the initial token info and hands each refresh of the
 * previous token to the host, together with this workspace configuration.
 */
package circlet.platform.workspaces

import circlet.platform.api.oauth.RefreshableTokenSource
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken

internal fun hostTokenSource(
    host: WorkspaceManagerHost,
    tokenInfo: TokenInfo,
    wsConfig: WorkspaceConfiguration
): RefreshableTokenSource =
    refreshableToken(tokenInfo) { previousToken -> host.refreshToken(previousToken, wsConfig) }
