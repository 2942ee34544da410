/*
 * Buffers events and hands them to process in batches. process(event) appends the event and pings
 * a recurrent action whose block drains the buffer batch by batch, spacing batch starts by
 * timeoutMs. A loader flag reports pending events to vmCtx, if one is given.
 */
package circlet.vm

import circlet.platform.api.nowMs
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import runtime.reactive.mutableProperty
import runtime.reactive.MutableProperty
import runtime.reactive.VMCtx
import runtime.reactive.intervalLifetimes
import runtime.ui
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

/**
 *  Process (possible) long actions by batches.
 * */
internal class BatchActionProcessor<T>(
    override val lifetime: Lifetime,
    private val timeoutMs: Long,
    private val vmCtx: VMCtx? = null,
    private val coroutineContext: CoroutineContext = ui,
    private val addToBuffer: (MutableList<T>, T) -> Unit = { buffer, event -> buffer.add(event) },
    private val process: suspend (List<T>) -> Unit
) : Lifetimed {

    private val buffer = mutableListOf<T>()

    private val unboundLifetime = LifetimeSource()

    private val loader: MutableProperty<Boolean> = mutableProperty(false)

    private val recurrentAction = CoroutineRecurrentAction(unboundLifetime, coroutineContext, {
        try {
            while (buffer.isNotEmpty()) {
                updateLoader()
                // Snapshot then clear, so events added while process runs land in the next batch.
                val items = buffer.toList()
                buffer.clear()
                val timeStart = nowMs
                try {
                    process.invoke(items)
                } catch (e: CancellationException) {
                    throw e
                } catch (th: Throwable) {
                    // Without vmCtx the error escapes and stops the loop; the finally step still
                    // runs.
                    if (vmCtx != null) vmCtx.handleFailure(th) else throw th
                }
                updateLoader()
                val timeEnd = nowMs
                // Keeps batch starts at least timeoutMs apart: with 500 ms and a 200 ms batch it
                // waits 300 ms; a 700 ms batch gives no wait.
                val deltaDelay = max(timeoutMs, 0L) - (timeEnd - timeStart)
                if (deltaDelay > 0) delay(deltaDelay.toInt())
            }
        } finally {
            updateLoader()
            // The action runs on unboundLifetime, so it is ended only here, after the outer
            // lifetime has terminated.
            if (lifetime.isTerminated) {
                unboundLifetime.terminate()
            }
        }
    })

    init {
        lifetime.add {
            // Pinging on termination lets the block run again and reach the finally step that ends
            // unboundLifetime.
            recurrentAction.ping()
        }
        vmCtx?.let { ctx ->
            loader.intervalLifetimes(true, lifetime).forEach(lifetime) {
                ctx.showLoader(it)
            }
        }
    }

    private fun updateLoader() {
        loader.value = buffer.isNotEmpty()
    }

    fun clear() {
        buffer.clear()
    }

    fun process(event: T) {
        addToBuffer(buffer, event)
        updateLoader()
        recurrentAction.ping()
    }
}
