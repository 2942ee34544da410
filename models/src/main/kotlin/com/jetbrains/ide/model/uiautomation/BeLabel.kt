package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeLabel : IPrintable {

    companion object : IMarshaller<BeLabel> {
        override val _type: KClass<BeLabel> = BeLabel::class
        override val id: RdId get() = RdId(-5522046802356703615L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLabel = BeLabel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLabel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeLabel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
