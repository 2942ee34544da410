package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.spi.IThrowableProxy
import ch.qos.logback.classic.spi.ThrowableProxy
import ch.qos.logback.classic.spi.ThrowableProxyUtil
import ch.qos.logback.core.LayoutBase
import runtime.json.JsonBuilderContext
import runtime.json.jsonObjectNode

/**
 * Lays a log event out as one line of JSON: its time, level, logger, thread, message and host, the application's
 * build, and the error with its causes; subclasses add their own fields in [customJsonFields].
 */
open class JsonLogEventsLayout : LayoutBase<ILoggingEvent>() {

    open fun customJsonFields(jsonBuilderContext: JsonBuilderContext, event: ILoggingEvent) {
    }

    override fun doLayout(event: ILoggingEvent): String {
        val json = jsonObjectNode {
            put("@timestamp", dateFormat(event.timeStamp))
            put("level", event.level.toString())
            put("logger", event.loggerName)
            put("thread", event.threadName)
            put("message", event.formattedMessage)
            put("host", computedHostName)
            putLogAppVersion()
            // The error object is written only when the event carries one.
            event.throwableProxy?.let { putError(it) }
            // Added last, so a custom field with a standard field's name replaces it.
            customJsonFields(this, event)
        }
        // A trailing newline, so each event takes exactly one line.
        return "$json\n"
    }

    private fun JsonBuilderContext.putError(proxy: IThrowableProxy) {
        "error".putObject {
            put("class", proxy.error.className)
            // A null message is written as JSON null.
            put("message", proxy.error.message)
            put("stack_trace", ThrowableProxyUtil.asString(proxy))
            "causes".putArray {
                proxy.allCauses.drop(1).forEach { cause ->
                    push { putErrorInfo(cause.error) }
                }
            }
            // Only a ThrowableProxy has super errors; other proxies write no such field.
            if (proxy is ThrowableProxy) {
                "super_errors".putArray {
                    proxy.superErrors.forEach { info -> push { putErrorInfo(info) } }
                }
            }
        }
    }

    private fun JsonBuilderContext.putErrorInfo(info: ErrorInfo) {
        put("class", info.className)
        put("message", info.message)
    }
}
