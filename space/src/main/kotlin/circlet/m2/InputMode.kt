package circlet.m2

/**
 * The message input a channel mode shows: none, the chat's own input, or an input embedded in the view
 * that holds the channel (a feed, an inline thread, a code discussion).
 */
enum class InputMode {
    NONE,
    NORMAL,
    /**
     * The view that holds the channel places the input, not the chat.
     */
    EMBEDDED
}
