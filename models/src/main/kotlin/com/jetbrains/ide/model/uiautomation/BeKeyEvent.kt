package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An event with no fields. Every instance has the same empty wire form.
 */
class BeKeyEvent : IPrintable {

    companion object : IMarshaller<BeKeyEvent> {
        override val _type: KClass<BeKeyEvent> = BeKeyEvent::class
        override val id: RdId get() = RdId(767360309890633934L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeKeyEvent = BeKeyEvent()

        /**
         * Nothing is written, and read builds a new instance without touching the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeKeyEvent) {
        }
    }

    /**
     * Any two instances of this class are equal, which matches the constant hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeKeyEvent (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
