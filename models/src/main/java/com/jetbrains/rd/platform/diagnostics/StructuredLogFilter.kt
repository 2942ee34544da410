package com.jetbrains.rd.platform.diagnostics

import java.util.logging.LogRecord

class StructuredLogFilter : java.util.logging.Filter {

    // structured log messages end with a zero-width marker
    override fun isLoggable(event: LogRecord): Boolean {
        // A record with a null message is dropped.
        return event.message?.endsWith("\u200b\u200c\u200b") ?: false
    }
}
