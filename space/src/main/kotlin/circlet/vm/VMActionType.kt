package circlet.vm

/**
 * A global action runs for as long as the client does, a screen action for as long as its view model.
 */
enum class VMActionType {
    /**
     * A global action keeps running after the screen that started it closes.
     */
    GlobalAction,
    ScreenAction
}
