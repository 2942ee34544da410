package circlet.m2.message

/**
 * The tag of a message imported by application [appId].
 */
data class MessageAppBadge(val appId: String) : MessageTag {
    /**
     * Every badge has this type whatever [appId] is. Equality still depends on [appId].
     */
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.AppTag
}
