package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Runs [expression] tracked, again whenever a property it read changes, and passes each result to [reaction], which
 * runs untracked with the run's lifetime as its receiver; with [initialReaction] false the first result is skipped.
 */
fun <T> Lifetimed.reaction(
    expression: XTrackable.() -> T,
    initialReaction: Boolean = true,
    dbgName: String? = null,
    reaction: Lifetimed.(T) -> Unit
) {
    // Shared across every run of the effect, so only the very first result can be skipped.
    var isFirstCall = true
    effect(dbgName) {
        val result = expression(this)
        if (!isFirstCall || initialReaction) {
            // Untracked, so properties the reaction reads do not make the effect run again.
            untrack { reaction(this, result) }
        }
        isFirstCall = false
    }
}
