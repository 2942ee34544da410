/*
 * Suspend function object that runs vm.update inside backoff; the coroutine scope it receives goes
 * unused.
 */
package circlet.tiers

import kotlinx.coroutines.CoroutineScope

import runtime.async.backoff

internal class TiersVmImplClosure1x1x1(private val vm: TiersVmImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        backoff {
            vm.update()
        }
    }
}
