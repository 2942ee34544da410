/*
 * Exposes each client API service as an extension property on KCircletClient, so callers can write
 * client.me or client.projectTeam instead of handing the client's api to a factory themselves.
 * Every getter is inline and passes the client's api to a matching factory function from
 * circlet.client.api.impl, so each read runs one factory call at the call site and nothing is
 * stored on the client. Two services can be reached under two names each: calendar and cl, and
 * holidays and publicHolidays. m2 is the only property that wraps its factory result, in M2Ex. One
 * function extends ApiService directly, for code that holds only the api and not a KCircletClient.
 */
package circlet.client

import circlet.client.api.CalendarService
import circlet.client.api.Documents
import circlet.client.api.Emojis
import circlet.client.api.FindEverything
import circlet.client.api.FullTextSearch
import circlet.client.api.GrammarDictionary
import circlet.client.api.Me
import circlet.client.api.NotificationSettings
import circlet.client.api.OnPremDbBackups
import circlet.client.api.OnPremUpdates
import circlet.client.api.OrganizationService
import circlet.client.api.PermissionChecker
import circlet.client.api.PermissionEditor
import circlet.client.api.PermissionLegacy
import circlet.client.api.PersonalDocuments
import circlet.client.api.Polls
import circlet.client.api.ProjectTeam
import circlet.client.api.Projects
import circlet.client.api.PublicHolidays
import circlet.client.api.ReactionsV2
import circlet.client.api.RepositoryService
import circlet.client.api.Settings
import circlet.client.api.SshKeys
import circlet.client.api.Star
import circlet.client.api.Subscriptions
import circlet.client.api.TeamDirectory
import circlet.client.api.Todo
import circlet.client.api.Unfurls
import circlet.client.api.UserPresenceService
import circlet.client.api.UserStatusService
import circlet.client.api.WebNotificationsService
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.client.api.apps.ApplicationInstall
import circlet.client.api.apps.ApplicationMenuItems
import circlet.client.api.apps.ApplicationRights
import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.client.api.apps.ApplicationUnfurls
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ApplicationsMC
import circlet.client.api.apps.FeaturedIntegrations
import circlet.client.api.apps.MarketplaceApps
import circlet.client.api.auth.modules.AuthModules
import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.client.api.fields.CustomFieldsService
import circlet.client.api.impl.applicationAuthCodeFlow
import circlet.client.api.impl.applicationInstall
import circlet.client.api.impl.applicationMenuItems
import circlet.client.api.impl.applicationPermanentTokens
import circlet.client.api.impl.applicationRights
import circlet.client.api.impl.applicationUiExtensionsUpdates
import circlet.client.api.impl.applicationUnfurls
import circlet.client.api.impl.applicationsMC
import circlet.client.api.impl.applications
import circlet.client.api.impl.authModules
import circlet.client.api.impl.calendarService
import circlet.client.api.impl.customFieldsService
import circlet.client.api.impl.documents
import circlet.client.api.impl.emojis
import circlet.client.api.impl.featuredIntegrations
import circlet.client.api.impl.findEverything
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.impl.grammarDictionary
import circlet.client.api.impl.m2
import circlet.client.api.impl.marketplaceApps
import circlet.client.api.impl.me
import circlet.client.api.impl.memberships
import circlet.client.api.impl.notificationSettings
import circlet.client.api.impl.onPremDbBackups
import circlet.client.api.impl.onPremUpdates
import circlet.client.api.impl.organizationService
import circlet.client.api.impl.permissionChecker
import circlet.client.api.impl.permissionEditor
import circlet.client.api.impl.permissionLegacy
import circlet.client.api.impl.personalDocuments
import circlet.client.api.impl.polls
import circlet.client.api.impl.profiles
import circlet.client.api.impl.projectTeam
import circlet.client.api.impl.projects
import circlet.client.api.impl.publicHolidays
import circlet.client.api.impl.reactionsV2
import circlet.client.api.impl.repositoryService
import circlet.client.api.impl.settings
import circlet.client.api.impl.sshKeys
import circlet.client.api.impl.star
import circlet.client.api.impl.subscriptions
import circlet.client.api.impl.teamDirectory
import circlet.client.api.impl.teams
import circlet.client.api.impl.todo
import circlet.client.api.impl.unfurls
import circlet.client.api.impl.userPresenceService
import circlet.client.api.impl.userStatusService
import circlet.client.api.impl.webNotificationsService
import circlet.client.api.impl.webhooksService
import circlet.client.api.impl.workingDays
import circlet.client.api.td.Memberships
import circlet.client.api.td.Profiles
import circlet.client.api.td.Teams
import circlet.client.api.td.WorkingDays
import circlet.platform.client.ApiService
import circlet.platform.client.KCircletClient

/**
 * Inline properties have no backing field, and their getter body is expanded into each caller.
 * Changing a factory's signature or a property's return type therefore means recompiling every
 * calling module, not only this one. No value is cached, so each read calls the factory again.
 */
inline val KCircletClient.applicationPermanentTokens: ApplicationPermanentTokens get() = applicationPermanentTokens(api)

/**
 * Several getters below follow this pattern. Each property's type is the interface its factory
 * returns, so the impl package stays out of the caller's view.
 */
inline val KCircletClient.applications: Applications get() = applications(api)

inline val KCircletClient.applicationInstall: ApplicationInstall get() = applicationInstall(api)

inline val KCircletClient.applicationUnfurls: ApplicationUnfurls get() = applicationUnfurls(api)

inline val KCircletClient.applicationMenuItems: ApplicationMenuItems get() = applicationMenuItems(api)

inline val KCircletClient.applicationUiExtensionsUpdates: ApplicationUiExtensionsUpdates get() = applicationUiExtensionsUpdates(api)

inline val KCircletClient.applicationAuthCodeFlow: ApplicationAuthCodeFlow get() = applicationAuthCodeFlow(api)

inline val KCircletClient.marketplaceApps: MarketplaceApps get() = marketplaceApps(api)

inline val KCircletClient.featuredIntegrations: FeaturedIntegrations get() = featuredIntegrations(api)

inline val KCircletClient.applicationsMC: ApplicationsMC get() = applicationsMC(api)

inline val KCircletClient.authModules: AuthModules get() = authModules(api)

/**
 * Shares its factory with cl below, so both names yield a CalendarService from the same api. Keep
 * the two in step if either changes type or factory.
 */
inline val KCircletClient.calendar: CalendarService get() = calendarService(api)

inline val KCircletClient.workingDays: WorkingDays get() = workingDays(api)

/**
 * Same expression as calendar, so callers may use either name and get the same kind of service.
 */
inline val KCircletClient.cl: CalendarService get() = calendarService(api)

inline val KCircletClient.webNotifications: WebNotificationsService get() = webNotificationsService(api)

inline val KCircletClient.customFieldsService: CustomFieldsService get() = customFieldsService(api)

inline val KCircletClient.documents: Documents get() = documents(api)

inline val KCircletClient.personalDocuments: PersonalDocuments get() = personalDocuments(api)

inline val KCircletClient.emojis: Emojis get() = emojis(api)

/**
 * The property name here is shorter than its factory name, fullTextSearch. Search for the factory,
 * not the property, when tracing where this service comes from.
 */
inline val KCircletClient.fts: FullTextSearch get() = fullTextSearch(api)

inline val KCircletClient.webhooks: WebhooksService get() = webhooksService(api)

/**
 * Returns FindEverything through findEverything(api). Like fts, the property name does not follow
 * the factory name.
 */
inline val KCircletClient.gte: FindEverything get() = findEverything(api)

/**
 * Duplicates publicHolidays further down, and both call publicHolidays(api). Renaming or retyping
 * one without the other would let the two names disagree.
 */
inline val KCircletClient.holidays: PublicHolidays get() = publicHolidays(api)

/**
 * The only getter in this group that wraps its result: the service built by m2(api) is passed to
 * the M2Ex constructor. Callers therefore see M2Ex's members rather than the raw service. The
 * constructor runs on every read, so anything held by one M2Ex is not shared with the next read.
 */
inline val KCircletClient.m2: M2Ex get() = M2Ex(m2(api))

inline val KCircletClient.me: Me get() = me(api)

inline val KCircletClient.notificationSettings: NotificationSettings get() = notificationSettings(api)

inline val KCircletClient.organizationService: OrganizationService get() = organizationService(api)

inline val KCircletClient.permissionEditor: PermissionEditor get() = permissionEditor(api)

inline val KCircletClient.permissionChecker: PermissionChecker get() = permissionChecker(api)

/**
 * Needs a KCircletClient receiver, while the function below works from a bare ApiService. Both end
 * in permissionLegacy, so they yield the same kind of PermissionLegacy service.
 */
inline val KCircletClient.permissions: PermissionLegacy get() = permissionLegacy(api)

/**
 * A function on ApiService rather than a property on KCircletClient. Here the receiver itself is
 * passed as the api, so code holding only an ApiService can still reach PermissionLegacy.
 */
inline fun ApiService.permissions(): PermissionLegacy = permissionLegacy(this)

inline val KCircletClient.polls: Polls get() = polls(api)

inline val KCircletClient.pr: Projects get() = projects(api)

inline val KCircletClient.profiles: Profiles get() = profiles(api)

/**
 * Same factory call as holidays above, kept as a second name for the same service.
 */
inline val KCircletClient.publicHolidays: PublicHolidays get() = publicHolidays(api)

inline val KCircletClient.teams: Teams get() = teams(api)

inline val KCircletClient.projectTeam: ProjectTeam get() = projectTeam(api)

inline val KCircletClient.reactionsV2: ReactionsV2 get() = reactionsV2(api)

/**
 * Property and factory names differ here, as they do for ssh (sshKeys), webNotifications and
 * appRights (applicationRights). Look up the factory when following a service to its
 * implementation.
 */
inline val KCircletClient.repoService: RepositoryService get() = repositoryService(api)

inline val KCircletClient.ssh: SshKeys get() = sshKeys(api)

inline val KCircletClient.star: Star get() = star(api)

inline val KCircletClient.td: TeamDirectory get() = teamDirectory(api)

inline val KCircletClient.memberships: Memberships get() = memberships(api)

inline val KCircletClient.unfurls: Unfurls get() = unfurls(api)

inline val KCircletClient.userPresence: UserPresenceService get() = userPresenceService(api)

inline val KCircletClient.userStatusService: UserStatusService get() = userStatusService(api)

inline val KCircletClient.subscriptions: Subscriptions get() = subscriptions(api)

/**
 * Returns ApplicationRights through applicationRights(api), the shortened name standing beside the
 * longer application-prefixed properties at the top.
 */
inline val KCircletClient.appRights: ApplicationRights get() = applicationRights(api)

inline val KCircletClient.onPremUpdates: OnPremUpdates get() = onPremUpdates(api)

inline val KCircletClient.onPremDbBackups: OnPremDbBackups get() = onPremDbBackups(api)

inline val KCircletClient.settings: Settings get() = settings(api)

inline val KCircletClient.todo: Todo get() = todo(api)

/**
 * As with every getter above, reading this property twice calls grammarDictionary(api) twice. Keep
 * the result in a local when several calls go to the same service.
 */
inline val KCircletClient.grammarDictionary: GrammarDictionary get() = grammarDictionary(api)
