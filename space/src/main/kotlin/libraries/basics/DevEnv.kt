package libraries.basics

import libraries.coroutines.extra.Lifetime
import runtime.reactive.DevTool
import runtime.reactive.MutableProperty

/**
 * Whether the runtime runs in its developers' environment, with extra checks and tools. It never
 * does in this program.
 */
const val IS_DEV_ENV: Boolean = false

/**
 * Hooks of the developers' environment: none of them runs outside it.
 */
object DevEnv {
    /**
     * The handler is never called, and runDevTool always returns null.
     */
    fun onCreateMutableProperty(lifetime: Lifetime, handler: (MutableProperty<*>) -> Unit) = Unit

    fun runDevTool(): DevTool? = null
}
