package circlet.vm

/**
 * A new call of a Latest action cancels the running one; a Current action ignores calls while it runs.
 */
enum class VMActionExecution {
    /**
     * Either way, an action never runs two calls at once.
     */
    Latest,
    Current
}
