package circlet.client.api

/**
 * What a member may do in a channel (or in its threads); the service describes each by its name in
 * [ChannelActionDescription.action].
 */
enum class ChannelAction {
    /**
     * Each constant's name is the string carried in ChannelActionDescription.action, so renaming
     * one changes what it matches.
     */
    ViewChannel,
    ViewMessages,
    SendMessages,
    AddReactions,
    ViewReactions,
    EditPinnedMessagesList,
    ViewChannelParticipants,
    AddParticipants,
    RemoveParticipants,
    UpdateChannelInfo,
    UpdateSubscriptions,
    RenameChannel,
    ArchiveChannel,
    DeleteChannel,
    AdminChannel
}
