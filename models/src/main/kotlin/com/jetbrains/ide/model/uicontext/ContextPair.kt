package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ContextPair : IPrintable {

    companion object : IMarshaller<ContextPair> {
        override val _type: KClass<ContextPair> = ContextPair::class
        override val id: RdId get() = RdId(-6779055714713362397L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextPair = ContextPair()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextPair) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ContextPair (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
