package com.jetbrains.rd.rdtext.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDeferrableTextBuffer : IPrintable {

    companion object : IMarshaller<RdDeferrableTextBuffer> {
        override val _type: KClass<RdDeferrableTextBuffer> = RdDeferrableTextBuffer::class
        override val id: RdId get() = RdId(-3542861006201106198L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDeferrableTextBuffer = RdDeferrableTextBuffer()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDeferrableTextBuffer) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDeferrableTextBuffer (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
