/*
 * Adapts an action that takes a lifetime into a coroutine-scope block, running it with the
 * captured lifetime.
 */
package circlet.m2.channel

import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

internal class M2ChannelVmLaunchWhenViewPermittedClosure2x1(
    private val action: suspend (Lifetimed) -> Unit,
    private val lt: Lifetime
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not passed on, so the action sees only the lifetime.
        action(lt)
    }
}
