package circlet.workspaces

import circlet.client.api.MeInfo
import circlet.client.api.impl.me
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.property
import circlet.platform.client.resolve
import runtime.DarkTheme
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
 * One attempt of updating [ws] from the server's account info: the profile's language, picture, navigation and
 * theme, then [onUpdated]; later changes of the profile update [ws] again for its lifetime.
 */
internal suspend fun updateMyProfileInner(ws: Workspace, onUpdated: suspend () -> Unit) {
    val meInfo = me(ws.client.api).info()
    ws.profilePic.value = meInfo.profilePic
    ws.preferredLanguage.value = meInfo.preferredLanguage.id
    ws.englishLanguage.value = meInfo.englishLanguage.resolve()
    ws.navBarMenuItems.value = meInfo.navBarMenuItems
    ws.typographySettings.value = meInfo.typographySettings
    ws.firstDayOfWeek.value = meInfo.firstDayOfWeek
    ws.themeName.value = meInfo.themeName
    ws.todoFilters.value = meInfo.todoFilters
    ws.initialDarkTheme.fire(DarkTheme.DISABLED)
    darkTheme.value = DarkTheme.DISABLED
    onUpdated()
    meInfo.profile.property().forEach(ws.lifetime) { me ->
        ws.me.value = me
    }
}
