package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RichTextBlockModel : IPrintable {

    companion object : IMarshaller<RichTextBlockModel> {
        override val _type: KClass<RichTextBlockModel> = RichTextBlockModel::class
        override val id: RdId get() = RdId(6734734382069779936L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextBlockModel = RichTextBlockModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextBlockModel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RichTextBlockModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
