package circlet.m2

/**
 * The view models of the messages a channel shows, oldest first, whether more can be loaded after ([hasNext]) and
 * before ([hasPrev]) them, and the first message the plan's history limit hides, if any.
 */
class M2MessagesVm(
    val messages: List<M2MessageVm> = emptyList(),
    val hasNext: Boolean = false,
    val hasPrev: Boolean = false,
    val firstAfterLimitMessage: M2MessageVm? = null
)
