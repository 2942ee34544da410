package circlet.workspaces

import circlet.client.api.MeInfo
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.resolve
import runtime.darkTheme

/**
 * The state of a workspace signed in with [token] whose user the server describes as [info]; the navigation
 * bar's projects are filled once the workspace loads them, the dark theme is the application's one.
 */
fun toWorkspaceState(info: MeInfo, token: TokenInfo): WorkspaceState =
    WorkspaceState(
        profile = info.profile.resolve(),
        token = token,
        profilePic = info.profilePic,
        preferredLanguage = info.preferredLanguage.id,
        englishLanguage = info.englishLanguage.resolve(),
        navBarMenuItems = info.navBarMenuItems,
        navBarProjects = emptyList(),
        typographySettings = info.typographySettings,
        firstDayOfWeek = info.firstDayOfWeek,
        darkTheme = darkTheme.value,
        themeName = info.themeName,
        todoFilters = info.todoFilters
    )

/**
 * One attempt of updating [ws] from the server's account info, as the manager's [setupMyProfileState] does.
 */
internal suspend fun updateMyProfileInner(ws: Workspace, onUpdated: suspend () -> Unit) = ws.setupMyProfileState(onUpdated)
