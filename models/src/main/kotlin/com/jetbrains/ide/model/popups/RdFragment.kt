package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFragment : IPrintable {

    companion object : IMarshaller<RdFragment> {
        override val _type: KClass<RdFragment> = RdFragment::class
        override val id: RdId get() = RdId(6170556178564739126L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFragment = RdFragment()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFragment) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFragment (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
