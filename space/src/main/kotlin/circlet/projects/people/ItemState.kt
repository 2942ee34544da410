package circlet.projects.people

/**
 * The state a participant's row is shown in.
 */
enum class ItemState {
    /**
     * The only state a row has.
     */
    Default
}
