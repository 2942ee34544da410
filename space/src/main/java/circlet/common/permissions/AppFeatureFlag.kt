/*
 * Declares the application's feature flags as singleton objects nested in AppFeatureFlag. Each
 * object passes the FeatureFlag base class a key string, a readable description, a
 * FeatureFlagStatus, an owner string and, in most cases, an ffDate value. The objects keep no
 * mutable state of their own and are reached directly as AppFeatureFlag.Name. Several flags come
 * in pairs that share an issueId, or pair a feature with a switch that turns it off. The companion
 * function needsRefresh maps a flag name to a Boolean and returns false for every input.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus
import runtime.featureFlags.ffDate

/**
 * The outer class serves only as a namespace: it has no constructor parameters or fields, and the
 * flags are nested objects, so no instance of AppFeatureFlag is needed to reach them.
 */
class AppFeatureFlag {
    /**
     * The first string argument is the key and the second is the description. The key and the
     * Kotlin object name differ for several flags below, so renaming one never changes the other,
     * and a search by one may miss the other.
     */
    object ProjectScopedAutomationWorkers : FeatureFlag(
        "PROJECT_SCOPED_AUTOMATION_WORKERS",
        "Project-scoped automation workers",
        FeatureFlagStatus.INTERNAL,
        "Alice Harper / Brian Oakes",
        ffDate(2021, 7, 27)
    )

    /**
     * Per its description, enabling this flag disables the executed-tests UI, so it works the
     * opposite way to most entries: turning it on removes behaviour.
     */
    object AutomationTestsUiKillSwitch : FeatureFlag(
        "AUTOMATION_TESTS_UI_KILL_SWITCH",
        "Disable UI for executed tests in a job execution",
        FeatureFlagStatus.INTERNAL,
        "Carl Dunmore",
        ffDate(2023, 2, 15)
    )

    /**
     * This entry passes issueId by name, while others such as DocumentsNewEditorUi pass a bare
     * integer as the sixth positional argument; both styles are mixed throughout the file.
     */
    object InlineThreads : FeatureFlag(
        "INLINE_THREADS",
        "Chat: inline threads",
        FeatureFlagStatus.WIP,
        "Diana Fenwick",
        ffDate(2023, 10, 2),
        issueId = 28291
    )

    object ChatIssueContactV3 : FeatureFlag(
        "CHAT_ISSUE_CONTACT_V3",
        "Chat: updated contact list pt. 1 (issue contact)",
        FeatureFlagStatus.EXPERIMENTAL,
        "Diana Fenwick",
        ffDate(2023, 7, 28),
        issueId = 27442
    )

    /**
     * Unlike its sibling ChatIssueContactV3, whose key mirrors the object name, this key uses a
     * contact-list wording, so searching for the object name does not find it.
     */
    object ChatCodeReviewContactV3 : FeatureFlag(
        "CHAT_UPDATED_CONTACT_LIST_PT3",
        "Chat: updated contact list pt. 3 (code review contact)",
        FeatureFlagStatus.EXPERIMENTAL,
        "Diana Fenwick",
        ffDate(2023, 9, 1),
        issueId = 27366
    )

    /**
     * The key has no documents prefix, so it does not reveal which area the object name refers to.
     */
    object DocumentsNewEditorUi : FeatureFlag(
        "NEW_EDITOR_UI",
        "New UI for documents editor",
        FeatureFlagStatus.WIP,
        "Edgar Whitlow",
        ffDate(2023, 2, 21),
        19015
    )

    object Tables : FeatureFlag(
        "TABLES",
        "Space Tables",
        FeatureFlagStatus.WIP,
        "Fiona Garrick",
        ffDate(2021, 2, 22),
        16109
    )

    object ContactCustomField : FeatureFlag(
        "CONTACT_CUSTOM_FIELD",
        "Contact custom field",
        FeatureFlagStatus.WIP,
        "George Halden",
        ffDate(2021, 7, 27),
        4538
    )

    object FractionCustomField : FeatureFlag(
        "FRACTION_CUSTOM_FIELD",
        "Fraction custom field",
        FeatureFlagStatus.INTERNAL,
        "George Halden",
        ffDate(2021, 8, 30),
        6511
    )

    /**
     * Per their descriptions, this flag and IsStartupOfferUser are artificial markers that single
     * out a group rather than gate a feature; neither passes an issueId.
     */
    object IsInsider : FeatureFlag(
        "IS_INSIDER",
        "An artificial feature flag to distinguish insider in Space",
        FeatureFlagStatus.EXPERIMENTAL,
        "Fiona Garrick",
        ffDate(2021, 9, 29),
    )

    object IsStartupOfferUser : FeatureFlag(
        "IS_STARTUP_OFFER_USER",
        "An artificial feature flag to distinguish organisations using JetBrains Startup Offer",
        FeatureFlagStatus.EXPERIMENTAL,
        "Fiona Garrick",
        ffDate(2021, 12, 27),
    )

    /**
     * CsatWidget and NpsWidget have the same status, owner and date arguments and differ only in
     * key, description and issueId.
     */
    object CsatWidget : FeatureFlag(
        "CSAT_WIDGET",
        "CSAT widget",
        FeatureFlagStatus.INTERNAL,
        "Helen Irwing",
        ffDate(2022, 7, 18),
        issueId = 10986
    )

    object NpsWidget : FeatureFlag(
        "NPS_WIDGET",
        "NPS widget",
        FeatureFlagStatus.INTERNAL,
        "Helen Irwing",
        ffDate(2022, 7, 18),
        issueId = 10988
    )

    object RdIdeLogs : FeatureFlag(
        "RD_IDE_LOGS",
        "Download IDE logs",
        FeatureFlagStatus.INTERNAL,
        "Isaac Jarrow",
        ffDate(2023, 1, 3),
    )

    object RdShowRuntimeIdeSelector : FeatureFlag(
        "RD_SHOW_RUNTIME_IDE_SELECTOR",
        "Shows selector for IDE when Dev Env is running",
        FeatureFlagStatus.INTERNAL,
        "Julia Kestrel",
        ffDate(2023, 12, 18)
    )

    object DeploymentsEE : FeatureFlag(
        "DEPLOYMENTS_EE",
        "Enterprise-level deployments administration",
        FeatureFlagStatus.INTERNAL,
        "Kevin Lorne",
        ffDate(2023, 1, 9),
        21411
    )

    object ThumbnailerPreviews : FeatureFlag(
        "THUMBNAILER_PREVIEWS",
        "Use thumbnailer service for previews creation",
        FeatureFlagStatus.WIP,
        "Laura Mabry",
        ffDate(2023, 9, 1),
        23668
    )

    object FirstImpressionsWidget : FeatureFlag(
        "FIRST_IMPRESSIONS_WIDGET",
        "A quick customer satisfaction survey",
        FeatureFlagStatus.INTERNAL,
        "Helen Irwing",
        ffDate(2023, 5, 12),
        issueId = 18697
    )
    object SetupDemoProject : FeatureFlag(
        "SETUP_DEMO_PROJECT",
        "A widget on the landing page that initiates creation of a demo project",
        FeatureFlagStatus.WIP,
        "Helen Irwing",
        ffDate(2023, 5, 22),
        issueId = 25676,
    )

    /**
     * ChatMarkdownPopupToolbar and ChatWYSIWYG pass the same issueId value but keep separate keys,
     * so each can be switched independently of the other.
     */
    object ChatMarkdownPopupToolbar : FeatureFlag(
        "CHAT_MARKDOWN_POPUP_TOOLBAR",
        "Markdown toolbar in chat",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2023, 5, 22),
        issueId = 25089,
    )

    object ChatWYSIWYG : FeatureFlag(
        "CHAT_WYSIWYG",
        "WYSIWYG in chats",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2023, 7, 6),
        issueId = 25089,
    )

    object ExternalIssueTrackersBanners : FeatureFlag(
        "EXTERNAL_ISSUE_TRACKERS_BANNERS",
        "External issue trackers banners",
        FeatureFlagStatus.WIP,
        "George Halden",
        ffDate(2023, 8, 21),
        issueId = 19275,
    )

    /**
     * The key uses a documents prefix unrelated to the object name. The owner string separates two
     * names with a comma, while ProjectScopedAutomationWorkers uses a slash; the owner is a plain
     * string, so either form compiles.
     */
    object GrazieIntegrations : FeatureFlag(
        "DOCUMENTS_GEC",
        "Grammar error corrections and text completion with Grazie",
        FeatureFlagStatus.WIP,
        "Edgar Whitlow, Nora Pembrook",
        ffDate(2023, 8, 25),
    )

    /**
     * This is another switch that works in the opposite sense: per its description, enabling it
     * stops preview generation for uploaded images.
     */
    object ImagePreviewsKillSwitch : FeatureFlag(
        "IMAGE_PREVIEWS_KILL_SWITCH",
        "Disable preview generation for uploaded images",
        FeatureFlagStatus.INTERNAL,
        "Laura Mabry",
        ffDate(2023, 9, 1),
        issueId = 26611,
    )

    object ApplicationGpgKeys : FeatureFlag(
        "APPLICATION_GPG_KEYS",
        "Application GPG keys",
        FeatureFlagStatus.WIP,
        "Oscar Quill",
        ffDate(2023, 8, 8),
        issueId = 27060
    )

    /**
     * Passing issueId = null explicitly shows the parameter is nullable. Many entries leave it out
     * entirely, so it also has a default.
     */
    object PartialUserPresence : FeatureFlag(
        "PARTIAL_USER_PRESENCE",
        "Track only required user presences instead of all org users",
        FeatureFlagStatus.INTERNAL,
        "Paula Rendle",
        ffDate(2023, 9, 6),
        issueId = null
    )

    /**
     * The key reverses the word order of the object name and puts the arenas prefix first.
     */
    object CleanupDisconnectedArenas : FeatureFlag(
        "ARENAS_CLEANUP_DISCONNECTED",
        "Arenas: cleanup disconnected",
        FeatureFlagStatus.WIP,
        "Quentin Sayer",
        ffDate(2023, 10, 11),
        issueId = 25460,
    )

    /**
     * This key and the next three are camel case rather than upper snake case. Keys are plain
     * strings, so their exact casing is part of the value.
     */
    object ChatToInboxMigration : FeatureFlag(
        "ChatToInboxMigration",
        "Chat -> Inbox: New entry-point for unread notifications in Space, without the chat",
        FeatureFlagStatus.WIP,
        "Rachel Tamsin",
        ffDate(2023, 10, 20),
        issueId = 30563
    )

    /**
     * This flag shares its issueId with ChatToInboxMigration. Its description says it keeps chats
     * enabled even when they are disabled for the whole organisation, so it counteracts that flag
     * rather than duplicating it.
     */
    object ChatToInboxMigrationOverride : FeatureFlag(
        "ChatToInboxMigrationOverride",
        "Keep Chats enabled even they are disabled for the entire organization",
        FeatureFlagStatus.INTERNAL,
        "Rachel Tamsin",
        ffDate(2023, 10, 20),
        issueId = 30563
    )

    object ReviewCenteredLayout : FeatureFlag(
        "ReviewCenteredLayout",
        "Centered layout for reviews description",
        FeatureFlagStatus.WIP,
        "Simon Upton",
        ffDate(2023, 12, 4),
        issueId = 19191
    )

    object FeaturedIntegrations : FeatureFlag(
        "FeaturedIntegrations",
        "Featured integrations",
        FeatureFlagStatus.WIP,
        "Tara Vance",
        ffDate(2024, 2, 8),
    )

    @Deprecated("Specialized feature flags with [FeatureFlagStatus.EXPERIMENTAL] or [FeatureFlagStatus.WIP] should be used instead of this flag.")
    object ExperimentalHttpApi : FeatureFlag(
        "EXPERIMENTAL_HTTP_API",
        "Experimental HTTP API",
        FeatureFlagStatus.EXPERIMENTAL,
        "Ursula Wade",
        ffDate(2023, 9, 18),
    )

    /**
     * OptionalFeatures and TurnOffBlogsCalendarsAdvancedTdForNewOrgs pass the same issueId value.
     */
    object OptionalFeatures : FeatureFlag(
        "OPTIONAL_FEATURES",
        "Optional features",
        FeatureFlagStatus.WIP,
        "George Halden",
        ffDate(2023, 10, 6),
        issueId = 30339
    )

    /**
     * This single flag covers three areas for new organisations, whereas Planning, Automation and
     * Documents below each get their own OptionalFeature entry paired with a TurnOff...ForNewOrgs
     * entry.
     */
    object TurnOffBlogsCalendarsAdvancedTdForNewOrgs : FeatureFlag(
        "TURN_OFF_BLOGS_CALENDARS_ADVANCED_TD_FOR_NEW_ORGS",
        "Turn Off Blogs, Calendars, Advanced TD for new orgs",
        FeatureFlagStatus.WIP,
        "George Halden",
        ffDate(2023, 10, 11),
        issueId = 30339
    )

    // Optional feature: Planning
    object OptionalFeaturePlanning : FeatureFlag(
        "OPTIONAL_FEATURE_PLANNING",
        "Optional Feature: Planning",
        FeatureFlagStatus.WIP,
        "Victor Yale",
    )

    /**
     * The Planning, Automation and Documents pairs pass neither ffDate nor issueId, so both
     * parameters take whatever defaults FeatureFlag declares.
     */
    object TurnOffPlanningForNewOrgs : FeatureFlag(
        "TURN_OFF_PLANNING_FOR_NEW_ORGS",
        "Turn off Planning for new organizations",
        FeatureFlagStatus.WIP,
        "Victor Yale",
    )

    object AutomationExportScriptModel : FeatureFlag(
        "AUTOMATION_EXPORT_SCRIPT_MODEL",
        "Job script model export",
        FeatureFlagStatus.WIP,
        "Kevin Lorne",
        ffDate(2023, 10, 26),
        issueId = 30640
    )

    object RemoveRestrictionsForSomeFeatures1 : FeatureFlag(
        "REMOVE_RESTRICTIONS_FOR_SOME_FEATURES1",
        "Remove restrictions for some features iteration 1",
        FeatureFlagStatus.WIP,
        "Wendy Ashby",
        ffDate(2023, 10, 17),
    )

    // Optional feature: Automation
    object OptionalFeatureAutomation : FeatureFlag(
        "OPTIONAL_FEATURE_AUTOMATION",
        "Optional Feature: Automation",
        FeatureFlagStatus.WIP,
        "Xavier Bloom",
    )

    /**
     * This is the counterpart of OptionalFeatureAutomation, with the same owner string and
     * likewise no date or issueId.
     */
    object TurnOffAutomationForNewOrgs : FeatureFlag(
        "TURN_OFF_AUTOMATION_FOR_NEW_ORGS",
        "Turn off Automation for new organizations",
        FeatureFlagStatus.WIP,
        "Xavier Bloom",
    )

    // Optional feature: Documents
    object OptionalFeatureDocuments : FeatureFlag(
        "OPTIONAL_FEATURE_DOCUMENTS",
        "Optional Feature: Documents",
        FeatureFlagStatus.WIP,
        "Yvonne Crane",
    )

    object TurnOffDocumentsForNewOrgs : FeatureFlag(
        "TURN_OFF_DOCUMENTS_FOR_NEW_ORGS",
        "Turn off Documents for new organizations",
        FeatureFlagStatus.WIP,
        "Yvonne Crane",
    )

    /**
     * RdEnableMinikubeLocalFeeds and RdEnableKindLocalFeeds share description text and date. Only
     * the key suffix tells them apart, so any lookup by description would be ambiguous.
     */
    object RdEnableMinikubeLocalFeeds : FeatureFlag(
        "RD_LOCAL_IDE_CHARTS_MINIKUBE",
        "[RDO] Create IDE feed from file system (RDO-681)",
        FeatureFlagStatus.INTERNAL,
        "Zachary Dell",
        ffDate(2023, 12, 1),
    )

    object RdEnableKindLocalFeeds : FeatureFlag(
        "RD_LOCAL_IDE_CHARTS_KIND",
        "[RDO] Create IDE feed from file system (RDO-681)",
        FeatureFlagStatus.INTERNAL,
        "Zachary Dell",
        ffDate(2023, 12, 1),
    )

    object RdTroubleshootClientLogs : FeatureFlag(
        "RD_TROUBLESHOOT_CLIENT_LOGS",
        "[RDO] Enable clients for upload their logs to troubleshoot dev environments",
        FeatureFlagStatus.INTERNAL,
        "Abigail Ember",
        ffDate(2023, 12, 5)
    )

    /**
     * The key drops the PUSH word that appears in the object name.
     */
    object BrowserPushNotifications : FeatureFlag(
        "BROWSER_NOTIFICATIONS",
        "Browser push notifications",
        FeatureFlagStatus.WIP,
        "Rachel Tamsin",
        ffDate(2023, 12, 5),
    )

    object RdFreezeConnections : FeatureFlag(
        "RD_FREEZE_CONNECTIONS",
        "[RDO] Freeze connection for easier cluster migrations",
        FeatureFlagStatus.WIP,
        "Zachary Dell",
        ffDate(2024, 1, 31),
    )

    object RdNewDevEnvCard : FeatureFlag(
        "RD_NEW_DEV_ENV_CARD",
        "[RDO] New dev environment card",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2024, 5, 16),
    )

    object RdNewRepoCard : FeatureFlag(
        "RD_NEW_REPO_CARD",
        "[RDO] New repository card",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2024, 5, 29),
    )

    /**
     * The key speaks of organisation statistics while the object name says usage statistics, so
     * the two cannot be derived from each other.
     */
    object RdUsageStatistics : FeatureFlag(
        "RD_ORGANIZATION_STATISTICS",
        "[RDO] Statistics of remote development features usage ",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2024, 6, 9),
    )

    /**
     * Among the flags whose description starts with [RDO], this is the only one with EXPERIMENTAL
     * status; the rest are INTERNAL or WIP.
     */
    object RdInternalUserManagement : FeatureFlag(
        "RD_INTERNAL_USER_MANAGEMENT",
        "[RDO] Internal user management while integration with JebBrains Hub is not ready",
        FeatureFlagStatus.EXPERIMENTAL,
        "Martin Norwell",
        ffDate(2024, 3, 2),
    )

    object RdWarmupNewFlow : FeatureFlag(
        "RD_WARMUP_NEW_FLOW",
        "[RDO] New warm-up turn-on and validation flow",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2024, 5, 11),
    )

    object RdDevCentricWeb : FeatureFlag(
        "RD_DEV_CENTRIC_WEB",
        "[RDO] Dev-centric web entrypoint",
        FeatureFlagStatus.WIP,
        "Martin Norwell",
        ffDate(2024, 3, 6),
    )

    /**
     * The object name lacks the Rd prefix used by its neighbours, but the key keeps RD_, so search
     * by key to find it with the other remote-development flags.
     */
    object FleetSupport : FeatureFlag(
        "RD_FLEET_SUPPORT",
        "[RDO] Fleet support",
        FeatureFlagStatus.INTERNAL,
        "Benjamin Frost",
        ffDate(2024, 3, 12)
    )

    /**
     * The description carries the [RDO] tag, yet neither the object name nor the key has an Rd
     * prefix.
     */
    object ExcessiveLoggingForDownloadLogs : FeatureFlag(
        "EXCESSIVE_LOGGING_FOR_DOWNLOAD_LOGS",
        "[RDO] Enable excessive logging when downloading logs from UI",
        FeatureFlagStatus.INTERNAL,
        "Zachary Dell",
        ffDate(2024, 5, 6)
    )

    object RdPersonalSecrets : FeatureFlag(
        "RD_PERSONAL_SECRETS",
        "[RDO] Allows to use personal secrets",
        FeatureFlagStatus.INTERNAL,
        "Alice Harper",
        ffDate(2023, 12, 11)
    )

    object RdDelayedDevEnvDeletion : FeatureFlag(
        "RD_DELAYED_DEV_ENV_DELETION",
        "[RDO] Deletion of dev environments has delay",
        FeatureFlagStatus.WIP,
        "Isaac Jarrow",
        ffDate(2024, 5, 22)
    )

    /**
     * The description uses an [RDO/Internal] tag, a variant of the plain [RDO] prefix the other
     * entries use.
     */
    object RdAuthModuleDefaultPasswordStrength : FeatureFlag(
        "RD_AUTH_MODULE_DEFAULT_PASSWORD_STRENGTH",
        "[RDO/Internal] Set default password strength and remove ability to change it in BuiltIn Auth module",
        FeatureFlagStatus.INTERNAL,
        "Abigail Ember",
        ffDate(2024, 6, 19)
    )

    object RdConvertVolumeToSnapshot : FeatureFlag(
        "RD_CONVERT_VOLUME_TO_SNAPSHOT",
        "[RDO] Allows to convert volumes of stopped dev envs to snapshots",
        FeatureFlagStatus.WIP,
        "Brian Oakes",
        ffDate(2024, 7, 1),
    )

    object RdMultiRepoSupport : FeatureFlag(
        "RD_MULTI_REPO_SUPPORT",
        "[RDO] Use multiple repositories in dev environments",
        FeatureFlagStatus.WIP,
        "Cecilia Gray",
        ffDate(2024, 7, 20),
    )

    /**
     * The companion holds the class's only function, which reads none of the flag objects and
     * keeps no state.
     */
    companion object {
        // The when has only an else branch, so any flagName, including an empty or unknown one,
        // yields false. To return true for a flag, add a branch with its exact string before else.
        // Matching a String in when uses equality, so case and spelling must agree.
        fun needsRefresh(flagName: String): Boolean = when (flagName) {
            else -> false
        }
    }
}
