package runtime

import libraries.basics.DevEnv

/**
 * Developer feature keys are only on in the developers' environment.
 */
fun isDevFeatureKeyEnabled(key: String): Boolean = false

/**
 * Depth of nested lazy blocks on this thread; above zero means inside one.
 */
private val lazyBlockDepth = ThreadLocal.withInitial { 0 }

/**
 * Runs [action], marking it as the lazy creation of a value (reactive checks skip such blocks).
 */
inline fun <T> markAsLazy(action: () -> T): T {
    enterLazyBlock()
    try {
        return action()
    } finally {
        // In finally, so the depth stays balanced when action throws.
        exitLazyBlock()
    }
}

fun enterLazyBlock() = lazyBlockDepth.set(lazyBlockDepth.get() + 1)

fun exitLazyBlock() = lazyBlockDepth.set(lazyBlockDepth.get() - 1)

fun isInLazyBlock(env: DevEnv): Boolean = lazyBlockDepth.get() > 0
