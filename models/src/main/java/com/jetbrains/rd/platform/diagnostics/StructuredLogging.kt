/*
 * Replaces the shared currentPrefix for the span of a lifetime and puts the previous value back
 * when that lifetime ends.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

object StructuredLogging {
    fun overridePrefix(lifetime: Lifetime, newPrefix: String) {
        val logger = Logger.getInstance(StructuredLogging::class.java)
        // The opening lambda returns the old prefix, and bracketOrThrowEx hands it to the closing
        // lambda as it. This way each override restores exactly the value it replaced.
        lifetime.bracketOrThrowEx(
            { return@bracketOrThrowEx replacePrefix(newPrefix, logger) },
            { restorePrefix(logger, it) }
        )
    }

    private fun replacePrefix(prefix: String, logger: Logger): String {
        val oldPrefix = currentPrefix
        currentPrefix = prefix
        logger.debug("Override prefix: old: " + (oldPrefix.ifEmpty { "<Empty>" }) + ", new: " + prefix)
        return oldPrefix
    }

    private fun restorePrefix(logger: Logger, old: String) {
        logger.debug("Set previous prefix: " + old.ifEmpty { "<Empty>" })
        currentPrefix = old
    }
}
