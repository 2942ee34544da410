package circlet.m2.permissions

/**
 * Whether an action may be taken in a channel: permitted, denied, or not offered there at all.
 */
enum class ChannelActionStatus(val permitted: Boolean) {
    /**
     * Only Permitted allows the action. PermissionDenied and NotSupported differ only in [denied].
     */
    Permitted(true),
    PermissionDenied(false),
    NotSupported(false);

    /** The action is offered in the channel but the user may not take it. */
    val denied: Boolean get() = this == PermissionDenied
}
