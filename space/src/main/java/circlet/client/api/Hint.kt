/*
 * Defines a fixed enumeration of hints, each bound to a dotted string anchor plus optional display
 * content. Only anchor must be given. Every other constructor parameter has a default, so each
 * entry names just what it uses. Two kinds of entry appear. Inline entries set inlineHint to true
 * and carry at most a text and a groupLabel. The others set a title and usually a text. Apart from
 * constructor properties, the enum declares no members or behaviour.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.aDate
import runtime.ui.ImageWithDimensions

/**
 * The entries never set group or link. When an entry omits title or text, that property falls back
 * to the empty string, not null, so callers that test for absence must check for emptiness.
 */
@Suppress("EnumEntryName")
enum class Hint(
    val group: String? = null,
    val groupLabel: String? = null,
    val inlineHint: Boolean = false,
    val anchor: String,
    val title: String = "",
    val text: String = "",
    val next: String? = null,
    val link: String? = null,
    val image: ImageWithDimensions? = null,
    val video: ImageWithDimensions? = null,
    val sequence: Pair<Int, Int> = 1 to 1,
    val since: KotlinXDate? = null,
    val delay: Int? = null,
) {
    /**
     * These zero-state entries and EXTERNAL_ISSUE_TRACKER give only an anchor and the inline flag,
     * so their title and text stay empty.
     */
    SPN_DOCUMENTS_ZERO_STATE(
        anchor = "SPN.Documents.ZeroState",
        inlineHint = true,
    ),
    SPN_BOARDS_ZERO_STATE(
        anchor = "SPN.Boards.ZeroState",
        inlineHint = true,
    ),
    SPN_REPOS_CREATE_ZERO_STATE(
        anchor = "SPN.Repos.Create.ZeroState",
        inlineHint = true,
    ),
    SPN_REPOS_MIGRATE_ZERO_STATE(
        anchor = "SPN.Repos.Migrate.ZeroState",
        inlineHint = true,
    ),

    EXTERNAL_ISSUE_TRACKER(
        anchor = "Issue.ExternalTracker",
        inlineHint = true,
    ),

    /**
     * A text without an inline flag leaves inlineHint false, so this entry and the following
     * titled ones are the non-inline kind.
     */
    USER_PROJECT_FAVORITE_REPOSITORIES(
        anchor = "Project.FavoriteRepositories",
        title = "Favorite repositories",
        text= "You've just pushed your first commit to the repository. To get direct access to this repository for future commits, mark it as a favorite.",
    ),

    FLAG_FOR_FOLLOWUP_REVIEW_DISCUSSION(
        anchor = "Code.FlagForFollowUp",
        title = "Flag for follow-up",
        text = "Ask a question that needs an answer or draw attention to a point that requires clarification. Space will wait to close the code review until all discussions are resolved.",
    ),

    PROJECT_ADMIN_ISSUE_CUSTOM_FIELD_MANAGEMENT(
        anchor = "Issue.CustomFieldManagement",
        title = "Custom fields for issues",
        text = "Adjust issue tracking to match your exact needs in each of the projects you manage in Space. Add fields that indicate issue priority, estimated effort, percentage completion, or any other piece of information that is relevant to your work."
    ),

    /**
     * The four Administration entries share the groupLabel "Administration" but leave group null.
     * Grouping by group alone would therefore not collect them.
     */
    ADMINISTRATION_BASICS(
        anchor = "Administration.Basics",
        inlineHint = true,
        groupLabel = "Administration",
        text = "Imbue Space with your corporate identity by adding elements that represent your brand."
    ),

    ADMINISTRATION_PROFILES(
        anchor = "Administration.Profiles",
        inlineHint = true,
        groupLabel = "Administration",
        text = "View and manage profiles for every member in your organization. From this page, you can manually add profiles for one member at a time. If you want to add members in bulk, send invitations instead.",
    ),

    ADMINISTRATION_POSITIONS(
        anchor = "Administration.Positions",
        inlineHint = true,
        groupLabel = "Administration",
        text = "Add job titles that are relevant to your organization so you can assign these positions to members as they are added to teams in Space. Define new positions as your business grows and archive any position that you no longer use.",
    ),

    ADMINISTRATION_INVITATIONS(
        anchor = "Administration.Invitations",
        inlineHint = true,
        groupLabel = "Administration",
        text = "Bring everybody together to collaborate in Space by sending personal invitations by email. Once sent, you can revoke or resend an invite from this page, as needed."
    ),

    /**
     * This is an inline entry with text but no groupLabel, unlike the Administration inline
     * entries above it.
     */
    INLINE_DOCUMENT_HISTORY_SHORTCUTS(
        anchor = "Inline.DocumentHistoryShortcuts",
        inlineHint = true,
        text = "To select versions for comparison, use Shift+Click or press Shift+Up and Shift+Down"
    ),

    /**
     * The text wraps Administration in double asterisks, Markdown bold syntax. Whatever displays
     * it has to interpret or strip that markup. INVITATIONS below does the same with Invitation
     * and Create.
     */
    ADMINISTRATION(
        anchor = "Global.Administration",
        title = "Organize Your Space",
        text = "Welcome to **Administration**. Here, you have exclusive access to the building blocks that help your organization get the most out of Space.",
    ),

    /**
     * This is the only entry that sets image, sequence or delay. Its sequence equals the default
     * pair 1 to 1, so only image and delay differ from the defaults.
     */
    CUSTOMIZE_DASHBOARD(
        anchor = "Global.CustomizeDashboard",
        title = "Customize your dashboard",
        text = "Organize the widgets in any order by dragging them around the dashboard. De-clutter your dashboard by hiding the widgets you don't use.",
        image = ImageWithDimensions("customize-dashboard.mov"),
        sequence = 1 to 1,
        delay = 3,
    ),

    INVITATIONS(
        anchor = "Global.Invitations",
        title = "Assemble your team",
        text = "Invite new members at any time by selecting the **Invitation** option from the **Create** menu",
    ),

    /**
     * The title is an incomplete phrase on its own. Any text that finishes it must come from
     * whatever displays this entry.
     */
    MOBILE_APPS_CHAT(
        anchor = "Chats.MobileAppsInstall",
        title = "Download for",
        text ="Collaborate on code anytime, anywhere using the Space mobile app",
    ),

    /**
     * This entry and CHAT_ISSUE_VIEW set only a title, so their text stays empty.
     */
    PINNED_PROJECT_CARD(
        anchor = "Project.PinnedSidebarCard",
        title = "Pinned items in projects",
    ),

    CHAT_ISSUE_VIEW(
        anchor = "Chats.IssueView",
        title = "Updated look for issue channels",
    ),

    /**
     * This is the only entry that sets since, which is built through aDate. The semicolon after it
     * ends the entry list.
     */
    AUTOMATICALLY_MARK_FILES_AS_VIEWED(
        anchor = "Review.AutomaticallyMarkFilesAsViewed",
        title = "Mark files as viewed",
        text ="Files in the review are no longer marked as viewed automatically. You can enable the old behavior in settings.",
        since = aDate(2023, 12, 1),
    );
}
