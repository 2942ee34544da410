package circlet.workspaces

import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.CoreWorkspaceState
import runtime.DarkTheme

/**
 * What is kept of a signed-in workspace across runs: the token, and the profile with the language, picture,
 * navigation and theme the user chose (written and read by workspaceStateToString and workspaceStateFromString).
 */
data class WorkspaceState(
    val profile: TD_MemberProfile,
    override val token: TokenInfo,
    val profilePic: String?,
    val preferredLanguage: String,
    val englishLanguage: TD_Language,
    val navBarMenuItems: List<NavBarMenuItem>?,
    val navBarProjects: List<String>,
    val typographySettings: TypographySettings?,
    val firstDayOfWeek: Int,
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val todoFilters: Boolean?
) : CoreWorkspaceState
