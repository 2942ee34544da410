/*
 * Groups chat-related rights into fixed arrays by scope: global chat actions, channel viewing,
 * blog article comments and direct messages.
 */
package circlet.common.permissions

val globalChatRights: Array<Right> = arrayOf(
    AddNewChannels,
    StartConversations
)
val channelChatRights: Array<Right> = arrayOf(
    ViewMessages,
    ViewChannel,
    ViewChannelParticipants
)

/**
 * The leading commas are only layout; this array holds five rights.
 */
val blogChatRights: Array<Right> = arrayOf(
    ViewArticleComments
    , ViewArticleCommentsParticipants
    , AddReactionsToArticleComments
    , ViewReactionsToArticleComments
    , PostArticleComments
)

val directMessagesRights: Array<Right> = arrayOf(
    ViewDirectMessages,
    SendDirectMessages,
    AddReactionsToDirectMessages,
    ViewReactionsToDirectMessages,
    EditPinnedDirectMessagesList
)
