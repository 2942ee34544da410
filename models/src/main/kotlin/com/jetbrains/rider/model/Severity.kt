package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Field-less type. Write emits nothing, and read returns a new instance without reading from the
 * buffer.
 */
class Severity : IPrintable {

    companion object : IMarshaller<Severity> {
        override val _type: KClass<Severity> = Severity::class
        override val id: RdId get() = RdId(3840174560601450944L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Severity = Severity()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Severity) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison makes every instance equal, and the constant hashCode of 0
        // follows.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("Severity (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
