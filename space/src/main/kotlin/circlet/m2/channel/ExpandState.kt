package circlet.m2.channel

/**
 * Whether a long message is shown in full: as first laid out, expanded or collapsed by the user.
 */
enum class ExpandState {
    Initial,
    Expanded,
    Collapsed
}
