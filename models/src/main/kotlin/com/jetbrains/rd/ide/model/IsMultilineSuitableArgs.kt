package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class IsMultilineSuitableArgs : IPrintable {

    /**
     * Carries no fields: write emits nothing and read consumes no bytes, returning a fresh
     * instance, so only the type id marks it on the wire.
     */
    companion object : IMarshaller<IsMultilineSuitableArgs> {
        override val _type: KClass<IsMultilineSuitableArgs> = IsMultilineSuitableArgs::class
        override val id: RdId get() = RdId(3425206205832940620L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IsMultilineSuitableArgs = IsMultilineSuitableArgs()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IsMultilineSuitableArgs) {
        }
    }

    /**
     * Any two instances of exactly this class are equal, which is why hashCode is the constant 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("IsMultilineSuitableArgs (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
