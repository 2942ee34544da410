/*
 * Declares the catalog of usage metric events sent by the mobile apps: one MetricsEventGroup
 * singleton with a nested singleton object per event. Each event passes MobileAppEvents as its
 * group, plus a string id and a description. Events that carry data declare typed fields through
 * the enum, long, int, boolean and className helpers, each with a string key and a description.
 * Some events nest their own enum classes for allowed values, while others reuse enum types named
 * outside this object. Nested objects are Kotlin singletons created on first access, so an event
 * object is built only when code first refers to it.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Every nested event passes this object as its first constructor argument; the name, description,
 * COUNTER type and trailing number are passed unchanged to the group constructor.
 */
object MobileAppEvents : MetricsEventGroup(
    "Mobile",
    "Events related to the mobile apps",
    MetricsEventGroup.Type.COUNTER, 47
) {
    object Launch : MetricsEvent(MobileAppEvents, "launch-app", "Launched the app")

    /**
     * Per its description, Open differs from Launch in that it may fire while the app is already
     * running.
     */
    object Open : MetricsEvent(MobileAppEvents, "open-app", "Opened the app, but it could be already running")

    object OpenScreen : MetricsEvent(MobileAppEvents, "open-screen", "Opened screen") {
        /**
         * The value type is the MobileScreenEvent enum rather than an enum nested inside this
         * object.
         */
        val screenName = enum<MobileScreenEvent>("screenName", "Screen name")
    }

    object Login : MetricsEvent(MobileAppEvents, "login", "User logged in") {
        /**
         * The enum is nested in Login, so its name is scoped to this event and cannot clash with
         * the enums of other events.
         */
        enum class LoginType { WebView, QRCode }

        val type = enum<LoginType>("type", "Type of the user login flow")
    }

    object ChatListLoaded : MetricsEvent(MobileAppEvents, "chat-list-loaded", "Main screen is loaded") {
        /**
         * The tab count uses the long helper, whereas the counts in CodeReviewChangesStatistics
         * use int.
         */
        val numberOfTabs = long("numberOfTabs", "Number of chat tabs")
        val labelsEnabled = boolean("labelsEnabled", "Is labels enabled")

        val compactPinned = boolean("compactPinned", "Is compact mode for pinned/favorite chats enabled")
        val compactAll = boolean("compactAll", "Is compact mode for all chats enabled")
    }

    object SwitchToChatTab : MetricsEvent(MobileAppEvents, "switch-tab", "Switch Tab") {
        val tabId = long("tabId", "Chat Tab ID")
    }

    object AddToDo : MetricsEvent(MobileAppEvents, "add-todo", "Add a To-Do item") {

        /**
         * Source is nested per event, so AddToDo.Source, NewMergeRequest.Source and
         * IssueCreated.Source are three separate types with different values.
         */
        enum class Source { Todo, Chat, NotSpecified }

        val todoSource = enum<Source>("todoSource", "From which screen to-do item was added")
    }

    object CompleteToDo : MetricsEvent(MobileAppEvents, "complete-to-do", "Complete a to-do item")
    object DeleteToDo : MetricsEvent(MobileAppEvents, "delete-to-do", "Delete a to-do item")

    object ContextMenuOnChat : MetricsEvent(MobileAppEvents, "chat-context-menu", "Long-press on chat item")

    object OpenMessageMenu : MetricsEvent(MobileAppEvents, "message-context-menu", "Long-press on a message")

    object PressMessageMenuItem :
        MetricsEvent(MobileAppEvents, "press-item-in-message-menu", "Press on an item in a context menu message") {
        /**
         * The property is messageMenu but the key passed is "menu"; only the string argument is
         * handed to the helper, so renaming the property leaves the reported key unchanged.
         */
        val messageMenu = enum<MobileAppEventsMessageMenuType>("menu", "Title of context menu item")
    }

    object AddAttachmentBegin : MetricsEvent(MobileAppEvents, "add-attachment-begin", "Press on AddAttach button")

    object AddNewReactionButton : MetricsEvent(
        MobileAppEvents, "add-new-reaction-button", "Press on add new reaction button"
    )

    object ReactionButton : MetricsEvent(
        MobileAppEvents, "reaction-button", "Press on already existing reaction"
    )

    /**
     * The only field is the success flag; the time window appears only in the description text and
     * nothing in this object checks it.
     */
    object MessagesLoaded : MetricsEvent(
        MobileAppEvents,
        "messages-loaded", "Messages list loaded successfully within certain time (10 sec)"
    ) {
        val success = boolean("success", "Content loaded successfully")
    }

    object NewMergeRequest : MetricsEvent(
        MobileAppEvents, "new-merge-request", "Open merge request creation screen"
    ) {
        enum class Source { PlusButton, RecentBranches, RecentlyPushed, BranchInRepo }

        val source = enum<Source>("source", "The source of the branch for merge request")
    }

    object IssueCreated : MetricsEvent(
        MobileAppEvents, "issue-created", "Issue has been created"
    ) {
        enum class Source { General, Message, ToDo, Board, Draft }

        val source = enum<Source>("source", "The source of the created issue")
    }


    object IssueCreateCancelled : MetricsEvent(
        MobileAppEvents, "issue-cancelled", "Issue has been created"
    )

    object IssueUpdated : MetricsEvent(
        MobileAppEvents, "issue-updated", "Issue has been updated"
    ) {
        /**
         * Custom goes together with fieldVM below, which carries the view model of the custom
         * field that changed.
         */
        enum class Field {
            Title,
            Description,
            Attachments,
            Status,
            Assignee,
            Custom
        }

        val field = enum<Field>("field", "Field that was updated")
        /**
         * Unlike the enum field, this field takes a class name, and it passes a third argument,
         * true, that no other helper call in this group receives.
         */
        val fieldVM = className("fieldVM", "View model of the custom field that was updated", true)
    }


    object ExpectedIssue : MetricsEvent(
        MobileAppEvents,
        "expected-issue",
        "Expected issue that occurred in the app"
    ) {
        /**
         * The issue value type is ExpectedIssueType rather than an enum nested inside this event.
         */
        val issue = enum<ExpectedIssueType>("issue", "Issue type")
    }


    object InAppUpdates : MetricsEvent(MobileAppEvents, "in-app-updates", "In app updates")

    object ChannelTabSelected : MetricsEvent(MobileAppEvents, "channel-tab-opened", "Open tab in channel details screen") {
        enum class Tab { Channel, CodeReviewDetails, CodeReviewFiles, CodeReviewDiff }
        val tab = enum<Tab>("tab", "The tab opened in channel details screen")
        /**
         * The property is isInitial but its key is "initial". Per the description, this flag tells
         * a tab that was opened first apart from one the user switched to.
         */
        val isInitial = boolean("initial", "Indicates if tab was initially opened or switched by user")
    }

    object CodeReviewDiscussionInteraction : MetricsEvent(MobileAppEvents, "code-review-discussion-interaction", "Interaction with code review discussions and suggestions") {
        enum class Action { DraftComment, SubmitComment, UpdateResolveState }
        val action = enum<Action>("action", "Interaction action of the discussion")
    }

    object CodeReviewSettingsChanged : MetricsEvent(MobileAppEvents, "code-review-settings", "Code review settings changes by the User") {
        /**
         * Each constant names one adjustable code review setting, and each event reports a single
         * setting value.
         */
        enum class Setting { FontSize, LinesSpacing, ShowUnresolvedDiscussions, ReviewDisplayStyle, AutomaticallyReadFiles, AutomaticallyCollapseReadFiles, IgnoreSpaces, ShowSeparator, ShowLineNumbers, ShowOldLineNumbers, ShowLineSymbols, WrapLines, WrapLinesSpaces }
        val setting = enum<Setting>("setting", "The setting that has been adjusted")
    }

    object CodeReviewNavigation : MetricsEvent(MobileAppEvents, "code-review-navigation", "Jumps and navigations in the code review") {
        enum class Navigation { Discussion, File, CodeLine }
        val navigation = enum<Navigation>("navigation", "Navigation target or navigation type")
    }

    object ChatHeaderTapped : MetricsEvent(MobileAppEvents, "chat-header-tapped", "The User clicked on chat header") {
        /**
         * The targets list the destinations the chat header can lead to; each event carries
         * exactly one of them.
         */
        enum class Target { MemberProfile, Issue, CodeReview, Article, ChannelInfo }
        val target = enum<Target>("target", "Target destination for chat header")
    }

    object CodeReviewModify : MetricsEvent(MobileAppEvents, "code-review-modify", "Changes in code review metadata") {
        enum class Modification { Title, Description, TargetBranch, Authors, Reviewers, LinkedIssues }
        val modification = enum<Modification>("modification", "Specific change of the Code Review's metadata")
    }

    object CodeReviewChangesStatistics : MetricsEvent(MobileAppEvents, "code-review-statistics", "Statistics collected after using the Code Review Changes screen") {
        /**
         * According to its description, duration is in seconds, and it is the only long field
         * here; the other numeric fields use int.
         */
        val duration = long("duration", "Screen time duration in seconds")
        /**
         * Keys in this event are hyphenated, such as "changes-count" and "code-viewed-percent",
         * unlike the camelCase keys of most earlier events.
         */
        val changesCount = int("changes-count", "Total number of added and deleted lines in Code Review")
        /**
         * The field is described as a percent, so its expected range is 0 to 100, but nothing in
         * this declaration enforces that range.
         */
        val codeViewed = int("code-viewed-percent", "Percent of Code Review's content viewed by the User")
        val landscapeUsed = boolean("landscape-used", "The user rotated the device to landscape orientation and held it in this position for at least 10 seconds")
        val interactions = int("interactions-count", "Total number of various interactions on Code Review screen made by the User")
    }

    object CodeReviewChangesInteraction : MetricsEvent(MobileAppEvents, "code-review-interaction", "Various interactions with Code Review Changes screen") {
        /**
         * Each constant names one action on the changes screen; ExpandFile and CollapseFile, and
         * ReadFile and UnreadFile, are paired opposites reported as separate values.
         */
        enum class Action { ExpandFile, CollapseFile, ExpandLine, ReadFile, UnreadFile, SearchStarted, CopyCode, ShareCode, CommitsChanged, FilesNavigation, OwnedByMeToggled }
        val action = enum<Action>("action", "Interaction action on the screen")
    }
}
