/*
 * Reads a PreloadContentMode from a nullable string and maps a mode to a 0 or 1 flag.
 */
package runtime

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val preloadLog: KLogger = KLoggers.logger { "PreloadContentMode" }

fun tryParseContentMode(str: String?): PreloadContentMode? {
    if (str == null || str.isBlank())
        return null
    return try {
        // The text must match a constant name exactly, case included; otherwise a warning is
        // logged and null returned.
        enumValueOf<PreloadContentMode>(str)
    } catch (ex: IllegalArgumentException) {
        preloadLog.warn(ex) { "Can't parse mode $str" }
        null
    }
}

/**
 * MINIMAL gives 0, any other mode gives 1.
 */
fun PreloadContentMode.ifNotMinimal(): Int = if (this == PreloadContentMode.MINIMAL) 0 else 1
