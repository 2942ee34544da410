/*
 * Declares the client API for a profile's personalization data, global notification settings,
 * navigation-bar items and projects, Grazie settings, push-notification devices and organization
 * settings. Methods annotated with Rest or Http map to team-directory/profiles/{profile}/...
 * paths. settings() and notificationSettings() only forward to their annotated getters with
 * ProfileIdentifier.Me. Several methods are gated by ApiFlag objects nested in Flags, and every
 * method from pushNotificationsSubscribe through toggleDeviceToken requires ViewMessages rights.
 * updateNotificationSettings is the one method whose body writes: it calls setSettings and then
 * getSettings, so callers get the stored result.
 */
package circlet.client.api

import circlet.common.permissions.InternalFeatureFlag
import circlet.common.permissions.ViewMessages
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions
import runtime.DarkTheme

@Suppress("DEPRECATION")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "")
interface Settings : Api {
    /**
     * Gated by the ProfileSettings flag declared in Flags below, which profileSettingsDefaults
     * shares.
     */
    @ApiFlagAnnotation(Flags.ProfileSettings::class)
    suspend fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting)

    @ApiFlagAnnotation(Flags.ProfileSettings::class)
    suspend fun profileSettingsDefaults(): List<ProfileSettingDefault>

    suspend fun timezones(): Array<ATimeZoneWithOffset>

    /**
     * The getter and updateGrazieSettings are both gated by the GrazieIntegrationSettings flag.
     */
    @ApiFlagAnnotation(Flags.GrazieIntegrationSettings::class)
    suspend fun getGrazieSettings(profile: ProfileIdentifier): GrazieIntegrationSettings

    /**
     * Every parameter after profile defaults to null, so a caller may pass any subset of them.
     */
    @ApiFlagAnnotation(Flags.GrazieIntegrationSettings::class)
    suspend fun updateGrazieSettings(
        profile: ProfileIdentifier,
        completionProfile: GrazieCompletionProfile? = null,
        gecEnabled: Boolean? = null,
        gecVisible: Boolean? = null,
    )

    /**
     * Carries no REST annotation of its own and always reads the caller's own profile through
     * getSettings with ProfileIdentifier.Me.
     */
    suspend fun settings() = getSettings(ProfileIdentifier.Me)

    /**
     * Shares its path with setSettings; Rest.Get here and Rest.Update there tell the two
     * operations apart.
     */
    @Rest.Get(
        path = "team-directory/profiles/{profile}/settings",
        displayName = "Get Space personalization data for a profile",
    )
    @HttpApiDoc("This endpoint will return profile information and Space personalisation data such as projects in the navigation bar, etc.")
    @DefaultParameterValues(params = [])
    suspend fun getSettings(profile: ProfileIdentifier): SettingsValue

    @Rest.Update(
        path = "team-directory/profiles/{profile}/settings",
        displayName = "Set Space personalization data for a profile",
    )
    /**
     * Names each defaulted parameter of setSettings, mirroring the Kotlin defaults: "_" for every
     * KOption parameter, which defaults to KOption.none, and "null" for every nullable one.
     * profile has no entry because it has no default.
     */
    @HttpApiDoc("")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "darkTheme", defaultValue = "_"),
            DefaultParameterValues.Param(name = "themeName", defaultValue = "_"),
            DefaultParameterValues.Param(name = "firstDayOfWeek", defaultValue = "null"),
            DefaultParameterValues.Param(name = "draftType", defaultValue = "null"),
            DefaultParameterValues.Param(name = "typographySettings", defaultValue = "null"),
            DefaultParameterValues.Param(name = "todoFilters", defaultValue = "null"),
            DefaultParameterValues.Param(name = "calendarView", defaultValue = "_"),
            DefaultParameterValues.Param(name = "emailNotificationsEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "notificationEmail", defaultValue = "_"),
            DefaultParameterValues.Param(name = "preferredLanguage", defaultValue = "_"),
            DefaultParameterValues.Param(name = "defaultProject", defaultValue = "_"),
        ]
    )
    /**
     * Optional values come in two kinds: nullable parameters defaulting to null and KOption
     * parameters defaulting to KOption.none. The two deprecated email parameters point to the
     * notification-settings endpoint, and setNotificationSettings takes the same two names and
     * types.
     */
    suspend fun setSettings(
        profile: ProfileIdentifier,
        darkTheme: KOption<DarkTheme> = KOption.none,
        themeName: KOption<String> = KOption.none,
        firstDayOfWeek: Weekday? = null,
        draftType: DraftDocumentType? = null,
        typographySettings: TypographySettings? = null,
        todoFilters: Boolean? = null,
        calendarView: KOption<String> = KOption.none,
        @HttpApiDeprecated("Use notification-settings", "24 Feb 2021", forRemoval = true)
        emailNotificationsEnabled: Boolean? = null,
        @HttpApiDeprecated("Use notification-settings", "24 Feb 2021", forRemoval = true)
        notificationEmail: KOption<String> = KOption.none,
        preferredLanguage: KOption<String> = KOption.none,
        defaultProject: KOption<ProjectIdentifier> = KOption.none,
    )

    /**
     * Like settings(), this reads only the caller's own profile, through getNotificationSettings.
     */
    suspend fun notificationSettings() = getNotificationSettings(ProfileIdentifier.Me)

    @Rest.Get(
        path = "team-directory/profiles/{profile}/notification-settings",
        displayName = "Get Space global notification settings for a profile",
    )
    @HttpApiDoc("")
    @DefaultParameterValues(params = [])
    suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings

    @Rest.Update(
        path = "team-directory/profiles/{profile}/notification-settings",
        displayName = "Set Space global notification settings for a profile"
    )
    /**
     * Uses the same mapping as setSettings: "null" for the nullable Boolean parameters and "_" for
     * the KOption ones.
     */
    @HttpApiDoc("")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "emailNotificationsEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "notificationEmail", defaultValue = "_"),
            DefaultParameterValues.Param(name = "pushNotificationEnabled", defaultValue = "null"),
            DefaultParameterValues.Param(name = "desktopInactivityTimeout", defaultValue = "_"),
        ]
    )
    suspend fun setNotificationSettings(
        profile: ProfileIdentifier,
        emailNotificationsEnabled: Boolean? = null,
        notificationEmail: KOption<String> = KOption.none,
        pushNotificationEnabled: Boolean? = null,
        desktopInactivityTimeout: KOption<Int> = KOption.none,
    )

    /**
     * Lists the menu items on the same path that toggleNavBarMenuItem updates one item at a time,
     * identified by its item string.
     */
    @Rest.Query(path = "team-directory/profiles/{profile}/nav-bar-menu-items")
    @DefaultParameterValues(params = [])
    suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem>

    @Rest.Update(path = "team-directory/profiles/{profile}/nav-bar-menu-items")
    @HttpApiDoc("Toggle visibility for a given navigation bar item")
    @DefaultParameterValues(params = [])
    suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean)

    /**
     * Returns references to the projects on the collection that addNavBarProject creates into and
     * removeNavBarProject deletes from, the latter by appending {project} to the path.
     */
    @Rest.Query(path = "team-directory/profiles/{profile}/nav-bar-projects")
    @HttpApiDoc("Add a project to the navigation bar")
    @DefaultParameterValues(params = [])
    suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>>

    @Rest.Create(path = "team-directory/profiles/{profile}/nav-bar-projects")
    @HttpApiDoc("Add a project to the navigation bar")
    @DefaultParameterValues(params = [])
    suspend fun addNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier)

    @Rest.Delete(path = "team-directory/profiles/{profile}/nav-bar-projects/{project}")
    @HttpApiDoc("Remove a project from the navigation bar")
    @DefaultParameterValues(params = [])
    suspend fun removeNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier)

    /**
     * Uses a plain Http.Post instead of a Rest verb and is exposed only under
     * InternalFeatureFlag.InternalHttpApi.
     */
    @Http.Post(path = "team-directory/profiles/{profile}/onboarding")
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @DefaultParameterValues(params = [])
    suspend fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean)

    /**
     * Both parameters lack defaults, so callers must pass them. also runs setSettings on
     * ProfileIdentifier.Me first, then let reads that profile back, so the returned SettingsValue
     * already includes the write.
     */
    @Deprecated("Legacy profile method. Use setSettings(ProfileIdentifier.Me, ...) instead.")
    suspend fun updateNotificationSettings(
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>,
    ): SettingsValue = ProfileIdentifier.Me
        .also { setSettings(it, emailNotificationsEnabled = emailNotificationsEnabled, notificationEmail = notificationEmail) }
        .let { getSettings(it) }

    /**
     * Identifies a device by platform and deviceId. appId, osVersion and platformInfo are nullable
     * and have no defaults, so callers must pass them explicitly, even as null.
     */
    @Rights(ViewMessages::class)
    suspend fun pushNotificationsSubscribe(
        platform: PushNotificationsPlatform,
        deviceId: String,
        appId: String?,
        osVersion: Int?,
        platformInfo: String?,
    )

    /**
     * pushNotificationsUnsubscribe, deleteDeviceToken, lastPushEvents and toggleDeviceToken all
     * identify the device by the same platform and deviceId pair.
     */
    @Rights(ViewMessages::class)
    suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String)

    @Rights(ViewMessages::class)
    suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice>

    @Rights(ViewMessages::class)
    suspend fun selfPushNotificationDevices(): List<DTO_PushNotificationDevice>

    @Rights(ViewMessages::class)
    suspend fun deleteDeviceToken(platform: PushNotificationsPlatform, deviceId: String)

    @Rights(ViewMessages::class)
    suspend fun triggerNotification(platform: PushNotificationsPlatform?)

    /**
     * This method, appsInUse, lastPushEvents and toggleDeviceToken each need both the
     * PushNotificationsStatus flag and ViewMessages rights.
     */
    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun reportNotifications(pushId: String, receivedAt: KotlinXDateTime)


    /**
     * withPushes defaults to false when omitted.
     */
    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun appsInUse(withPushes: Boolean = false): List<ConnectedApp>


    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun lastPushEvents(platform: PushNotificationsPlatform, deviceId: String): List<MobilePushEvent>


    @ApiFlagAnnotation(Flags.PushNotificationsStatus::class)
    @Rights(ViewMessages::class)
    suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String)

    /**
     * Sends a list of [ToggleState] objects to the server.
     *
     * @param type The string value of the target enum type.
     * @param toggledOrderedItems The [ToggleState] list to be sent.
     */
    suspend fun setToggledOrder(
        type: String,
        toggledOrderedItems: List<ToggleState>
    )

    /**
     * Gated by a flag from CommonFlags, not from this interface's Flags group.
     */
    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_2::class)
    suspend fun getOrgSettings(): OrgSettings

    /**
     * Groups this API's flags under the name "settings". Each ApiFlag gets a number that is unique
     * in the group (1 through 4 here), the Flags parent and a SpaceOnPremiseVersions constant.
     */
    object Flags : ApiFlags("settings") {
        object PushNotificationsStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ProfileSettings : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object PushRefreshTokens : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object GrazieIntegrationSettings : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

    }
}
