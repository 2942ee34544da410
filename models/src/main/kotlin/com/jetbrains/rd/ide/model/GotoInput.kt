package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields. Nothing is written, read returns a fresh instance, all instances are equal and
 * the hash is always 0.
 */
class GotoInput : IPrintable {

    companion object : IMarshaller<GotoInput> {
        override val _type: KClass<GotoInput> = GotoInput::class
        override val id: RdId get() = RdId(-8269570559607756916L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GotoInput = GotoInput()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GotoInput) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("GotoInput (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
