package libraries.priratia

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The logging context ([MDC]) of a coroutine: its entries are put into the logging implementation
 * while the coroutine runs on a thread, and the thread's own entries are restored after.
 */
class MDCContext(entries: Map<String, String?>) : ThreadContextElement<Map<String, String?>> {
    companion object Key : CoroutineContext.Key<MDCContext>

    override val key: CoroutineContext.Key<MDCContext> get() = Key

    private val states = java.util.concurrent.ConcurrentHashMap<String, MdcKeyState>().apply {
        entries.forEach { (key, value) -> put(key, MdcKeyState(value, value)) }
    }

    operator fun get(key: String): MdcKeyState? = states[key]

    operator fun set(key: String, state: MdcKeyState?) {
        if (state == null) states.remove(key) else states[key] = state
        put(key, state?.value)
    }

    override fun updateThreadContext(context: CoroutineContext): Map<String, String?> {
        val old = MDC.getCopyOfContextMap()
        states.forEach { (key, state) -> put(key, state.value) }
        return old
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String?>) {
        org.slf4j.MDC.setContextMap(oldState)
    }

    private fun put(key: String, value: String?) {
        if (value == null) org.slf4j.MDC.remove(key) else org.slf4j.MDC.put(key, value)
    }
}
