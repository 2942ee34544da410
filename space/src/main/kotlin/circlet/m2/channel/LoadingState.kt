package circlet.m2.channel

/**
 * Which end of a message list is being loaded: older messages or newer ones.
 */
enum class LoadingState {
    Prev,
    Next
}
