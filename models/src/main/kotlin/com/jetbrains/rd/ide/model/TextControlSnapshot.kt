package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so nothing is written and read returns a fresh instance. All instances compare
 * equal and share hash 0.
 */
class TextControlSnapshot : IPrintable {

    companion object : IMarshaller<TextControlSnapshot> {
        override val _type: KClass<TextControlSnapshot> = TextControlSnapshot::class
        override val id: RdId get() = RdId(-2783547654169991559L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlSnapshot = TextControlSnapshot()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlSnapshot) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("TextControlSnapshot (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
