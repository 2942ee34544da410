package circlet.m2.channel

/**
 * The place of a message in a channel's stored history: its time, then whether it is still pending, then its id.
 */
data class ChatMessageSortingKey(
    val time: Long,
    val pending: Boolean,
    val id: String,
)

/**
 * Orders stored messages by time; at the same time a sent message comes before a pending one, and ids break ties.
 */
val messagePersistenceComparator: Comparator<ChatMessageSortingKey> =
    compareBy<ChatMessageSortingKey> { it.time }.thenBy { it.pending }.thenBy { it.id }

/**
 * Built from the fields messagePersistenceComparator orders by; false sorts before true, so a sent
 * message comes before a pending one.
 */
fun getSortingKey(message: ChannelItemModel): ChatMessageSortingKey =
    ChatMessageSortingKey(message.time, message.pending, message.id)

@JvmName("sortingKeyOf")
fun ChannelItemModel.getSortingKey(): ChatMessageSortingKey = getSortingKey(this)

/**
 * true is 1 and false is 0.
 */
internal fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * Any nonzero value is true, so 2 reads as true.
 */
internal fun Int.toBoolean(): Boolean = this != 0
