package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent
import runtime.json.JsonBuilderContext

class JsonEcsLayout : JsonLogEventsLayout() {
    /**
     * Metadata is read once per layout instance, not per event.
     */
    private val ecsMeta = EcsContainerMeta.readMeta()

    override fun customJsonFields(jsonBuilderContext: JsonBuilderContext, event: ILoggingEvent) {
        super.customJsonFields(jsonBuilderContext, event)
        jsonBuilderContext.put("@log_group", ecsMeta.logGroup)
        jsonBuilderContext.put("@log_stream", ecsMeta.logStream)
    }

    override fun doLayout(event: ILoggingEvent): String {
        // Anything after the last '}' is dropped; cwlMessageSize counts the full text from
        // super.doLayout.
        val withLength = super.doLayout(event)
        // Appends the size of the original layout output as a last field of the JSON object
        return withLength
            .substringBeforeLast('}')
            .let { "$it,\"cwlMessageSize\":${withLength.length}}\n" }
    }
}
