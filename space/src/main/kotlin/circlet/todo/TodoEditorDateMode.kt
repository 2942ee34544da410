package circlet.todo

/**
 * Which items the to-do editor shows: those for [TODAY] (no due date, or due today or earlier), those due [LATER],
 * or the closed ones ([HISTORY]).
 */
enum class TodoEditorDateMode {
    TODAY,
    LATER,
    /**
     * Closed before today only; items closed today stay in TODAY.
     */
    HISTORY
}
