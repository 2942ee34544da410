package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data, so write emits nothing and read returns a new instance. Every instance is equal
 * to every other and hashes to 0.
 */
class TextUpdateModel : IPrintable {

    companion object : IMarshaller<TextUpdateModel> {
        override val _type: KClass<TextUpdateModel> = TextUpdateModel::class
        override val id: RdId get() = RdId(-5350865661691938792L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextUpdateModel = TextUpdateModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextUpdateModel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("TextUpdateModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
