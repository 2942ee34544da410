/*
 * Tracks whether one target of a given kind is starred. The constructor mirrors starVm's status
 * stream into state and then sets loaded. toggleStarred asks starVm for the opposite value, one
 * request at a time.
 */
package circlet.star

import circlet.common.star.StarredItemKind
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.Ui

class StarState(
    override val lifetime: Lifetime,
    private var starVm: StarVm,
    private val target: String,
    private var kind: StarredItemKind
) : Lifetimed {
    val loaded: MutableProperty<Boolean> = mutableProperty(false)
    val state: MutableProperty<Boolean> = mutableProperty(false)

    init {
        // UNDISPATCHED runs the body on the calling thread until its first suspension, so the
        // subscription begins while the constructor is still running.
        launch(lifetime, Ui, start = CoroutineStart.UNDISPATCHED) {
            starVm.status(target, kind).forEach(lifetime) {
                state.value = it.starred
            }
            // Set only after the forEach call returns.
            loaded.value = true
        }
    }

    private val mu = Mutex()

    fun toggleStarred() {
        // Toggles made before loading are dropped, so a default false is never negated by mistake.
        if (loaded.value) {
            launch(lifetime, Ui) {
                mu.withLock {
                    // Negation is read under the lock. For example, if state is false, the call
                    // sends true.
                    starVm.star(target, kind, !state.value)
                }
            }
        }
    }
}
