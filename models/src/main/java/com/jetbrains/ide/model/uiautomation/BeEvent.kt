/*
 * Defines one UI automation event as a bindable record: its type, the control it belongs to, its
 * source and an optional payload. The companion marshaller carries it across the rd protocol.
 * write emits the object's rdid, then the enum, then the three polymorphic fields in a fixed
 * order. read consumes them in exactly that order and then restores the id with withId. deepClone
 * and print work from the same four fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents an event with necessary data
 */
class BeEvent(val type: BeEventType, val hierarchyControlId: ComponentId, val source: BeEventSource, val data: BeData?) : RdBindableBase() {
    companion object : IMarshaller<BeEvent> {
        override val _type: KClass<BeEvent> = BeEvent::class
        override val id: RdId get() = RdId(584273794180)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEvent {
            // The id comes first because write puts rdid first. It is attached only after
            // construction, since the constructor takes no id.
            val _id = RdId.read(buffer)
            val type = buffer.readEnum<BeEventType>()
            // ComponentId and BeEventSource are read polymorphically, so the concrete subtype is
            // chosen by the serializers from the stream. The cast only narrows the result.
            val hierarchyControlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId) as ComponentId
            val event = ctx.serializers.readPolymorphic(ctx, buffer, BeEventSource) as BeEventSource
            // data may be null: readNullable reads a presence marker and only then the polymorphic
            // value, mirroring writeNullable in write.
            val data = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeData) as BeData }
            val res = BeEvent(type, hierarchyControlId, event, data)
            res.withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEvent) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.type)
            ctx.serializers.writePolymorphic(ctx, buffer, value.hierarchyControlId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.source)
            buffer.writeNullable(value.data) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }


    }
    override fun deepClone(): BeEvent {
        // The clone passes the same field objects as the original and calls no withId, so it gets
        // no id of its own.
        return BeEvent(type, hierarchyControlId, source, data)
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeEvent (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("hierarchyControlId = "); hierarchyControlId.print(printer); println()
            print("source = "); source.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
}
