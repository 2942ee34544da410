package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeMargin : IPrintable {

    companion object : IMarshaller<BeMargin> {
        override val _type: KClass<BeMargin> = BeMargin::class
        override val id: RdId get() = RdId(-5162754209642739775L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMargin = BeMargin()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMargin) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeMargin (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
