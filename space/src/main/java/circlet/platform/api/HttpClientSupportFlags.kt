/*
 * Builds one shared, fixed collection of client support flags as a plain set and converts it with
 * toOpenSet into the exported OpenSet value.
 */
package circlet.platform.api

import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.toOpenSet

/**
 * Order of the entries has no effect because setOf builds a set, and a repeated flag would be
 * stored only once.
 */
val HttpClientImplicitSupportFlags: OpenSet<ClientSupportFlag> = setOf(
    ClientSupportFlag.BlogPreviewLightweight,
    ClientSupportFlag.BlogPreview,
    ClientSupportFlag.ReviewDiscussionsAsThreads,
    ClientSupportFlag.CommitUnfurlV2,
    ClientSupportFlag.CodeReviewArenaV2,
    ClientSupportFlag.MCClientSideActions,
    ClientSupportFlag.MCInlineElements,
    ClientSupportFlag.TextDiffUnfurl,
    ClientSupportFlag.KbBookContextsDeprecation,
    ClientSupportFlag.NewMeetingOrganizers,
    ClientSupportFlag.IssueMessageOriginExtension,
    ClientSupportFlag.SnapshotDiffUnfurl,
    ClientSupportFlag.TelekomNullableChannelInRoom,
    ClientSupportFlag.ESAppLightweight,
    ClientSupportFlag.NonSingleArticleExtArena,
    ClientSupportFlag.NewChatPersonalArenas,
    ClientSupportFlag.AbsorbChildContacts,
    ClientSupportFlag.ChannelExtractIdsFromTitle,
    ClientSupportFlag.ClientServerDraftSync,
    ClientSupportFlag.HideResolvedContactsV2,
    ClientSupportFlag.NoSizeInM2ContactsBatch,
    ClientSupportFlag.NewTodo,
    ClientSupportFlag.GitBranchUnfurl,
    ClientSupportFlag.UnfurlViewTypes,
    ClientSupportFlag.ImportTransactionChecklistAndParentIssueSystemFieldEnumValues,
    ClientSupportFlag.ChecklistIssueSystemFieldEnumValues,
    ClientSupportFlag.DirectPushInQualityGatePermission
).toOpenSet()
