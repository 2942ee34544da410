/*
 * Runs suspend calls with retries on retryable RPC errors, pausing between attempts with jittered
 * exponential backoff. Each pause ends at the first connection status change or when the delay
 * elapses.
 */
package circlet.platform.client

import circlet.platform.api.CallContextImpl
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.io.random.Random
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.RetryableRpcException
import runtime.reactive.Source
import runtime.Ui

private val log: KLogger = KLoggers.logger(ApiService::class)

fun CallContext(service: ApiService) = CallContextImpl(service.registry, service.arena)

internal suspend fun <T> retryOnTimeout(
    lifetime: Lifetime,
    transport: Transport,
    withRetry: Boolean,
    handler: suspend () -> T
): T {
    // Without retry, the handler runs once and any exception reaches the caller.
    if (!withRetry) return handler()

    // Each call gets its own iterator, so the backoff grows only across that call's attempts.
    val delays = delaySequence { transport.connectionStatus.value !is ConnectionStatus.Connected }.iterator()
    while (true) {
        try {
            return handler()
        }
        catch (ce: CancellationException) {
            throw ce
        }
        catch (t: Throwable) {
            when(t) {
                is RetryableRpcException -> {
                    log.warn(t)
                    // Wait for a connection status change or the next backoff delay, whichever comes first
                    transport.connectionStatus.changes.awaitOnUi(lifetime, delays.next())
                }

                else -> throw t
            }
        }
    }
}

private suspend fun Source<*>.awaitOnUi(lifetime: Lifetime, timeout: Int) = suspendCancellableCoroutine<Unit> { ctx ->
    val lt = lifetime.nested()
    // Terminating lt resumes the caller, whether a change, the timer or the parent lifetime ends
    // it.
    lt.add { ctx.resume(Unit) }
    forEach(lt) { lt.terminate() }
    lifetime.launch(Ui) {
        delay(timeout)
        lt.terminate()
    }
}

fun delaySequence(useMaxDelay: () -> Boolean): Sequence<Int> = sequence {
    val multiplier = 2.0
    val initialDelay = 100
    val maxDelay = 5_000
    val randomizationFactor = 0.5

    var nextDelay = initialDelay
    while (true) {
        // With nextDouble at 0.9, a step of 100 gives 100 + 0.4 * 100 * 0.5 = 120.
        val randomDelay = (nextDelay + (Random.nextDouble() - 0.5) * nextDelay * randomizationFactor).toInt()
        yield(randomDelay)
        nextDelay = (nextDelay * multiplier).toInt()
        // Steps go 100, 200, ... 3200, 6400. The 6400 drops to 5000 only when useMaxDelay holds;
        // otherwise steps keep doubling.
        if (nextDelay >= maxDelay && useMaxDelay())
            nextDelay = maxDelay
    }
}
