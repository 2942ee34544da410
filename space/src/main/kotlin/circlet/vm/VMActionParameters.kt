package circlet.vm

import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import kotlin.coroutines.CoroutineContext

/**
 * What an action of a view model runs with.
 */
class VMActionParameters(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val context: CoroutineContext,
    val log: KLogger,
    val actionType: VMActionType,
    val execution: VMActionExecution,
    val coroutineStart: CoroutineStart = CoroutineStart.DEFAULT
)
