package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An event with no fields. Only its type travels, so read builds a fresh instance and write emits
 * no bytes.
 */
class DocRenderNavigateEventModel : IPrintable {

    companion object : IMarshaller<DocRenderNavigateEventModel> {
        override val _type: KClass<DocRenderNavigateEventModel> = DocRenderNavigateEventModel::class
        override val id: RdId get() = RdId(6217644099860456115L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocRenderNavigateEventModel = DocRenderNavigateEventModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocRenderNavigateEventModel) {
        }
    }

    /**
     * Any two instances are equal because there is no state to compare. hashCode returns a
     * constant 0 to agree with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("DocRenderNavigateEventModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
