package circlet.m2.channel

/**
 * The messages of [left] with those of [right] merged in, in the order of [messageComparator]: a message of [right]
 * replaces the one of [left] with its id, or the one it was sent as (its temporary id); the others are added. The
 * messages whose ids are in [removed] are left out.
 */
fun leftMerge(
    left: List<ChannelItemModel>,
    right: List<ChannelItemModel>,
    removed: Set<String> = emptySet()
): List<ChannelItemModel> {
    val byId = LinkedHashMap<String, ChannelItemModel>()
    fun put(message: ChannelItemModel) {
        if (message.id in removed) return
        val temporaryId = message.temporaryId
        if (temporaryId != null && temporaryId != message.id) byId.remove(temporaryId)
        byId[message.id] = message
    }
    left.forEach(::put)
    right.forEach(::put)
    return byId.values.sortedWith(messageComparator)
}
