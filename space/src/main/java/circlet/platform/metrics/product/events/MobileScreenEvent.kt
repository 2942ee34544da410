/*
 * Enumerates the mobile app screens as plain constants, with no fields or behaviour, grouped by
 * comments into areas such as chats, issues, repositories and code review. Where a value is turned
 * into text through its name, as the name-mapping closures here do, the constant's spelling is the
 * text. Renaming a constant therefore changes that output, and reordering constants changes their
 * ordinals.
 */
package circlet.platform.metrics.product.events

/**
 * Ordinals follow declaration order, so Splashscreen is 0 and Chats is 1. Inserting a constant
 * mid-list shifts the ordinal of every later constant.
 */
enum class MobileScreenEvent {
    Splashscreen,

    Chats,
    Channel,
    Goto,
    NewChatStep1,
    NewChatStep2,
    NewChatStep3,

    ChatInfo,
    ChatParticipants,
    PinnedMessages,
    SharedMedia,

    // misc
    FileViewer,
    VideoViewer,
    ImageViewer,

    // User
    UserProfile,
    UserProfileDetails,
    UserProfileCalendar,
    UserProfileAbout,
    Absence,
    AbsenceHistory,

    // Common
    TodoList,
    EditTodo,
    IssueList,
    IssueDraftsList,
    NewIssue,
    ExistingIssue,
    IssueSubItems,
    LegacyDashboard,
    ProjectDashboard,
    Dashboard,
    EditDashboard,
    RepositoryDashboard,
    Checklist,
    TextDocument,
    PersonalCalendar,
    MeetingDetails,
    MyProfile,
    NotificationSettings,
    Settings,
    SendFeedback,
    FeedbackComposer,
    Changelog,

    // Other
    WebView,
    /**
     * Unknown is an ordinary constant. Nothing in this enum maps an unrecognized screen to it by
     * itself.
     */
    Unknown,

    // Project documents
    ProjectDocumentsFolders,
    ProjectDocumentsList,

    // Personal documents
    PersonalDocumentsFolders,

    // Mentions
    AllMentions,

    // Board
    Board,
    BoardList,

    SprintList,

    // Issue filter
    IssueFilterList,
    IssueFilterValue,

    // Project selection
    ProjectSelection,

    // Repository
    RepositoryList,
    RepositoryFileList,
    RepositoryCommitList,
    RepositoryBranchList,
    RepositoryFileViewer,
    RepositoryBranchDetails,
    RepositoryCommitDetails,

    CodeBlock,

    // Reactions
    ReactionPicker,
    ReactorList,

    // Poll
    NewPoll,
    EditPoll,
    PollAddOption,
    PollResults,
    ProjectDashboardSettings,

    // Chats
    EditChatInfo,
    ChatInviteMembers,
    ChatNotificationSettings,

    // Blogs
    BlogPost,

    AddNewOrg,

    // Code review
    CodeReviewDetails,
    CodeReviewDiff,
    CodeReviewFiles,
    CodeReviewCommits,
    CodeReviewReviewers,
    CodeDiffSettings,
    CodeReviewsList,
    NewMergeRequest,
    Team,
    MergeOptions,
    UnreadMessages,
    PostponedMessageList,
    PostponedMessageEdit,

    /**
     * New screens appended after Inbox leave the ordinals of all existing constants unchanged.
     */
    ProjectInfo,
    LocationsInfo,
    Inbox,
}
