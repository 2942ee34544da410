package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PresentationModel : IPrintable {

    companion object : IMarshaller<PresentationModel> {
        override val _type: KClass<PresentationModel> = PresentationModel::class
        override val id: RdId get() = RdId(-1578715659390610796L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PresentationModel = PresentationModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PresentationModel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("PresentationModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
