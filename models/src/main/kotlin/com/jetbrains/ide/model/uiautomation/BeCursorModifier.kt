package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields: read consumes no bytes and returns a new instance, and write puts nothing.
 */
class BeCursorModifier : IPrintable {

    companion object : IMarshaller<BeCursorModifier> {
        override val _type: KClass<BeCursorModifier> = BeCursorModifier::class
        override val id: RdId get() = RdId(-3379028092122561696L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCursorModifier = BeCursorModifier()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCursorModifier) {
        }
    }

    /**
     * Every instance equals every other, since the class is final and only the class is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * A constant 0 keeps hashCode consistent with this equals.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeCursorModifier (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
