/*
 * Recomputes the view model's emoji-to-reactor mapping when invoked as a suspend lambda, and
 * publishes it only while the effect's lifetime is active.
 */
package circlet.m2

import kotlinx.coroutines.CoroutineScope
import runtime.reactive.XTrackableLifetimed

internal class ReactionsVMImplClosure2x1(
    private val vm: ReactionsVMImpl,
    private val effect: XTrackableLifetimed,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Computed before the lifetime check, so this work still runs when the result is dropped.
        val calc = vm.associateEmojisToReactors()
        // Skip the update once the effect's lifetime has ended
        if (!effect.lifetime.isTerminated) {
            vm._emojisToReactors.value = calc
        }
    }
}
