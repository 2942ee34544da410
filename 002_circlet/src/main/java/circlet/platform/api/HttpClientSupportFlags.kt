package circlet.platform.api

import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.toOpenSet

/**
 * Flags an HTTP client is treated as supporting without declaring them. Adding a flag here changes
 * server behaviour for every such client at once, so only flags whose newer response shape those
 * clients can already handle belong here.
 */
val HttpClientImplicitSupportFlags: OpenSet<ClientSupportFlag> = setOf(
    ClientSupportFlag.blogPreviewLightweight,
    ClientSupportFlag.blogPreview,
    ClientSupportFlag.reviewDiscussionsAsThreads,
    ClientSupportFlag.commitUnfurlV2,
    ClientSupportFlag.codeReviewArenaV2,
    ClientSupportFlag.mCClientSideActions,
    ClientSupportFlag.mCInlineElements,
    ClientSupportFlag.textDiffUnfurl,
    ClientSupportFlag.kbBookContextsDeprecation,
    ClientSupportFlag.newMeetingOrganizers,
    ClientSupportFlag.issueMessageOriginExtension,
    ClientSupportFlag.snapshotDiffUnfurl,
    ClientSupportFlag.telekomNullableChannelInRoom,
    ClientSupportFlag.eSAppLightweight,
    ClientSupportFlag.nonSingleArticleExtArena,
    ClientSupportFlag.newChatPersonalArenas,
    ClientSupportFlag.absorbChildContacts,
    ClientSupportFlag.channelExtractIdsFromTitle,
    ClientSupportFlag.clientServerDraftSync,
    ClientSupportFlag.hideResolvedContactsV2,
    ClientSupportFlag.noSizeInM2ContactsBatch,
    ClientSupportFlag.newTodo,
    ClientSupportFlag.gitBranchUnfurl,
    ClientSupportFlag.unfurlViewTypes,
    ClientSupportFlag.importTransactionChecklistAndParentIssueSystemFieldEnumValues,
    ClientSupportFlag.checklistIssueSystemFieldEnumValues,
    ClientSupportFlag.directPushInQualityGatePermission
).toOpenSet()
