/*
 * Defines client support flags, each pairing a string name with an integer order. The companion
 * object holds a fixed catalogue of sixty-four predefined flags with orders 1 through 64, plus a
 * string constant. It also has a helper that builds the subset of flags the platform layer needs.
 * Flags are plain values with no shared mutable state and no required call order. Because the type
 * is a data class, any code that collects, compares or looks up flags does so by both fields
 * together.
 */
package circlet.platform.api

/**
 * As a data class, equals, hashCode and copy use both name and order. A flag rebuilt from the same
 * two values equals the predefined one and matches it in sets such as the one platformFlags
 * returns. The same name with a different order does not match.
 */
data class ClientSupportFlag(
    val name: String,
    val order: Int
) {
    /**
     * Each predefined flag is created once, when the companion object initialises, so every
     * reference to a flag such as NewTodo reaches the same instance.
     */
    companion object {
        /**
         * A compile-time constant, so it is inlined into callers and usable in annotations; it is
         * not tied to any flag below.
         */
        const val QUERY_PARAMETER = "features"

        /**
         * Orders run from 1 here to 64 at SpaceCodeInbox with no gap or repeat, and no two flags
         * share a name. Either field alone therefore picks out one predefined flag, and a new flag
         * given order 65 keeps that true.
         */
        val BlogPreview = ClientSupportFlag("BLOG_PREVIEW", 1)
        val NewReactions = ClientSupportFlag("NEW_REACTIONS", 2)
        val NonSingleArticleExtArena = ClientSupportFlag("ARTICLE_ARENA_EXT", 3)
        val ModificationQueueUpgrade = ClientSupportFlag("MODIFICATION_QUEUE_UPGRADE", 4)
        val ADateStrings = ClientSupportFlag("A_DATE_STRINGS", 5)
        val MCForIssues = ClientSupportFlag("MC_FOR_ISSUES", 6)
        val DraftsInContactList = ClientSupportFlag("DRAFTS_CONTACT_LIST", 7)
        val AbsorbChildContacts = ClientSupportFlag("ABSORB_CHILD_CONTACTS", 8)
        val NewTodo = ClientSupportFlag("NEW_TODO", 9)
        val NewMeetingOrganizers = ClientSupportFlag("NEW_MEETING_ORG", 10)
        val GoToNewContactArena = ClientSupportFlag("GOTO_NEW_CONTACT_ARENA", 11)
        val CodeReviewArenaV2 = ClientSupportFlag("CODE_REVIEW_ARENA_V2", 12)
        val GitBranchUnfurl = ClientSupportFlag("GIT_BRANCH_UNFURL", 13)
        val DocsFeedRenaming = ClientSupportFlag("DOCS_FEED_RENAMING",14)
        val ClientServerDraftSync = ClientSupportFlag("CLIENT_SERVER_DRAFT_SYNC",15)
        val NewChatPersonalArenas = ClientSupportFlag("NEW_CHAT_PA_ARENAS",16)
        val MCClientSideActions = ClientSupportFlag("MC_CLIENT_SIDE_ACTIONS", 17)
        val CommitUnfurlV2 = ClientSupportFlag("COMMIT_UNFURL_V2", 18)
        val BlogPreviewLightweight = ClientSupportFlag("BLOG_PREVIEW_LIGHTWEIGHT", 19)
        val SnapshotDiffUnfurl = ClientSupportFlag("SNAPSHOT_DIFF_UNFURL", 20)
        val HideResolvedContacts = ClientSupportFlag("HIDE_RESOLVED_CONTACTS", 21)
        val HideResolvedContactsV2 = ClientSupportFlag("HIDE_RESOLVED_CONTACTS_V2", 22)
        /**
         * This name, like the one for ExtendedGitFileTypes, is in mixed case rather than upper
         * snake case. It is stored exactly as written, so data-class equality on it is
         * case-sensitive.
         */
        val ESAppLightweight = ClientSupportFlag("ESAppLightweight", 23)
        val TopicUnfurl = ClientSupportFlag("TOPIC_UNFURL", 24)
        val ExtendedGitFileTypes = ClientSupportFlag("ExtendedGitFileTypes", 25)
        val ChannelExtractIdsFromTitle = ClientSupportFlag("CHANNEL_EXTRACT_IDS_FROM_TITLE", 26)
        val PrefixMentionPatterns = ClientSupportFlag("PREFIX_MENTION_PATTERNS", 27)
        val NoSizeInM2ContactsBatch = ClientSupportFlag("NO_SIZE_IN_M2_CONTACTS_BATCH", 28)
        val MCInlineElements = ClientSupportFlag("MC_INLINE_ELEMENTS", 29)
        val OutdatedClientNotification = ClientSupportFlag("OUTDATED_CLIENT_NOTIFICATION", 30)
        val ReviewDiscussionsAsThreads = ClientSupportFlag("REVIEW_DISCUSSIONS_AS_THREADS", 31)
        val KbBookContextsDeprecation = ClientSupportFlag("KBBOOK_CONTEXTS_DEPRECATION", 32)
        val TodoItemUnfurlsInTooltips = ClientSupportFlag("TODO_ITEM_UNFURLS_IN_TOOLTIPS", 33)
        val ArenaFailureReason = ClientSupportFlag("ARENA_FAILURE_REASON", 34)
        val TextDiffUnfurl = ClientSupportFlag("TEXT_DIFF_UNFURL", 35)
        val TelekomNullableChannelInRoom = ClientSupportFlag("TELEKOM_NULLABLE_CHANNEL_IN_ROOM", 36)
        val IssueMessageOriginExtension = ClientSupportFlag("ISSUE_MESSAGE_ORIGIN_EXTENSION", 37)
        val OptimizedIssueAndCodeReviewUnfurls = ClientSupportFlag("OPTIMIZED_ISSUE_AND_CODE_REVIEW_UNFURLS", 38)
        val EmojisVersioningSupport = ClientSupportFlag("EMOJIS_VERSIONING_SUPPORT", 39)
        val DiffSnippetUnfurls = ClientSupportFlag("DIFF_SNIPPET_UNFURLS", 40)
        val RefactoredProfileSettings = ClientSupportFlag("REFACTORED_PROFILE_SETTINGS", 41)
        val CodeReviewRecordChannelId = ClientSupportFlag("CODE_REVIEW_RECORD_CHANNEL_ID", 42)
        val ServerStateNotification = ClientSupportFlag("SERVER_STATE_NOTIFICATION", 43)
        val CodeReviewDescriptionChannelItems = ClientSupportFlag("CODE_REVIEW_DESCRIPTION_CHANNEL_ITEMS", 44)
        val CodeReviewDiscussionResolveBugFixed = ClientSupportFlag("CODE_REVIEW_DISCUSSION_RESOLVE_23040_BUG_FIXED", 45)
        val UnfurlViewTypes = ClientSupportFlag("UNFURL_VIEW_TYPES", 46)
        val ExternalIssueTodoItems = ClientSupportFlag("EXTERNAL_ISSUE_TODO_ITEMS", 47)
        val ExternalIssueCodeChangesLinks = ClientSupportFlag("EXTERNAL_ISSUE_CODE_CHANGES_LINKS", 48)
        val DocumentBodyWithoutRefs = ClientSupportFlag("DOCUMENT_BODY_WITHOUT_REFS", 49)
        val ImportTransactionChecklistAndParentIssueSystemFieldEnumValues = ClientSupportFlag("IMPORT_TRANSACTION_CHECKLIST_AND_PARENT_ISSUE_SYSTEM_FIELD_ENUM_VALUES", 50)
        val DocumentContainerInfoWithoutBookRef = ClientSupportFlag("DOCUMENT_CONTAINER_INFO_WITHOUT_BOOK_REF", 51)
        val ChecklistIssueSystemFieldEnumValues = ClientSupportFlag("CHECKLIST_SYSTEM_FIELD_ENUM_VALUES", 52)
        val ExternalIssueNavigationMenuItems = ClientSupportFlag("EXTERNAL_ISSUE_NAVIGATION_MENU_ITEMS", 53)
        val ChatAITab = ClientSupportFlag("CHAT_AI_TAB", 54)
        val CodeDiscussionsWithoutStartingSlashInFilePath = ClientSupportFlag ("CODE_DISCUSSIONS_WITHOUT_STARTING_SLASH_IN_FILE_PATH", 55)
        val UnfurlDetailsCommitsInCodeReview = ClientSupportFlag ("UNFURL_DETAILS_COMMITS_IN_CODE_REVIEW", 56)
        val IssueContactV3 = ClientSupportFlag ("ISSUE_CONTACT_V3", 57)
        val MCDropDownButtons = ClientSupportFlag ("MC_DROPDOWN_BUTTON", 58)
        val CodeIssuesReportTimelineMessage = ClientSupportFlag ("CODE_ISSUES_REPORT_TIMELINE_MESSAGE", 59)
        val ReviewContactV3 = ClientSupportFlag ("REVIEW_CONTACT_V3", 60)
        val UnfurlDetailsExternalMetadata = ClientSupportFlag ("UNFURL_DETAILS_EXTERNAL_METADATA", 61)
        val ReviewCompactMessages = ClientSupportFlag ("REVIEW_COMPACT_MESSAGES", 62)
        val DirectPushInQualityGatePermission = ClientSupportFlag ("QUALITY_GATE_PERMISSION_DIRECT_PUSH", 63)
        /**
         * This is the highest order in the catalogue. ArenaFailureReason, order 34, is the only
         * member of the set platformFlags builds, and a new set is built on each call.
         */
        val SpaceCodeInbox = ClientSupportFlag ("SPACE_CODE_INBOX", 64)

        // Flags required by the platform layer itself
        fun platformFlags() = setOf(ArenaFailureReason)
    }
}
