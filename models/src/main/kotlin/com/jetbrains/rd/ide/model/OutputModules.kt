package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so write puts nothing in the buffer and read consumes nothing.
 */
class OutputModules : IPrintable {

    companion object : IMarshaller<OutputModules> {
        override val _type: KClass<OutputModules> = OutputModules::class
        override val id: RdId get() = RdId(2448250134824899627L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputModules = OutputModules()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputModules) {
        }
    }

    /**
     * All instances are equal to each other, and hashCode is a constant 0 to stay consistent with
     * that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("OutputModules (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
