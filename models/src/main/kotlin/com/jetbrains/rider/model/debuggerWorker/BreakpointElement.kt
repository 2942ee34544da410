package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so write emits nothing, read consumes nothing, and all instances are
 * interchangeable.
 */
class BreakpointElement : IPrintable {

    companion object : IMarshaller<BreakpointElement> {
        override val _type: KClass<BreakpointElement> = BreakpointElement::class
        override val id: RdId get() = RdId(454968679941808671L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointElement = BreakpointElement()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointElement) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance is never equal; any two plain
        // instances always are.
        return other != null && other::class == this::class
    }

    /**
     * A constant hash agrees with equals treating every same-class instance as equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointElement (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
