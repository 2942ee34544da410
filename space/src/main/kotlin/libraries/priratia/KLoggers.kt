package libraries.priratia

import kotlin.reflect.KClass
import org.slf4j.LoggerFactory

object KLoggers {
    fun logger(name: String): KLogger = KLogger(LoggerFactory.getLogger(name))

    /**
     * Named by the lambda's result, or, for an empty lambda (`logger {}`), after the file that declares it.
     */
    fun logger(name: () -> Any?): KLogger = when (val n = name()) {
        is String -> logger(n)
        else -> logger(name.javaClass.name.substringBefore('$').removeSuffix("Kt"))
    }

    fun logger(cls: KClass<*>): KLogger = logger(loggerName(cls.java))

    fun logger(cls: Class<*>): KLogger = logger(loggerName(cls))

    /**
     * Named after the given object's class (the outer class for a companion object).
     */
    fun logger(owner: Any): KLogger = when (owner) {
        is String -> logger(owner)
        is KClass<*> -> logger(owner)
        is Class<*> -> logger(owner)
        else -> logger(owner.javaClass)
    }

    /**
     * Named after the calling class.
     */
    fun logger(): KLogger {
        // Frame 0 is this method, so frame 1 is its caller; an empty trace falls back to
        // "KLoggers".
        val caller = Throwable().stackTrace.getOrNull(1)?.className ?: "KLoggers"
        // File-level functions live in a class ending in "Kt"; the suffix is dropped so the logger
        // is named after the file.
        return logger(caller.removeSuffix("Kt"))
    }

    /**
     * A separate JVM name keeps this from clashing with the no-argument logger(), since both erase
     * to the same signature.
     */
    @JvmName("loggerOf")
    inline fun <reified T : Any> logger(): KLogger = logger(T::class)

    private fun loggerName(cls: Class<*>): String {
        // A companion object logs under its outer class. A class named Companion with no enclosing
        // class keeps its own name.
        val c = if (cls.simpleName == "Companion") cls.enclosingClass ?: cls else cls
        return c.name
    }
}


/**
 * A logger named after the receiver's class.
 */
val Any.logger: KLogger get() = if (this is PriraTia) logger else KLoggers.logger(this)
