package runtime.reactive

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * Runs the actions sent to [actions] one after another for as long as [lifetime] lasts, [onDone] after each that
 * succeeds; the state of the last one (null before the first). A failed action does not stop the ones after it.
 */
fun trigger(
    actions: ReceiveChannel<suspend () -> Unit>,
    lifetime: Lifetime,
    onDone: suspend () -> Unit
): Property<ActionState?> {
    val state = mutableProperty<ActionState?>(null)
    launch(lifetime, ui, "trigger") {
        // Actions run one at a time; the next one is taken only after this one ends.
        for (action in actions) {
            state.value = ActionState.Running
            state.value = try {
                action()
                onDone()
                ActionState.Done
            } catch (e: CancellationException) {
                // Rethrown, so ending the lifetime stops the loop instead of marking the action
                // Failed.
                throw e
            } catch (e: Throwable) {
                // The loop goes on with the next action; onDone does not run for this one.
                ActionState.Failed(e)
            }
        }
    }
    return state
}
