/*
 * Pairs a Long identifier with an inlay presentation and moves the pair over the rd protocol. The
 * marshaller writes the id as a long and then the presentation polymorphically, so its concrete
 * subtype survives, and read takes them in the same order. Hand-written equality and hashing cover
 * both fields and require an exact class match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ChangeEventModel (
    val id: Long,
    val presentation: InlayPresentationModel
) : IPrintable {
    
    companion object : IMarshaller<ChangeEventModel> {
        override val _type: KClass<ChangeEventModel> = ChangeEventModel::class
        
        override val id: RdId get() = RdId(8574968993733147314)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeEventModel = ChangeEventModel(
            buffer.readLong(),
            ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
        )
        
        /**
         * The order here must mirror read above, with the long first and the polymorphic
         * presentation second.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeEventModel)  {
            buffer.writeLong(value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        other as ChangeEventModel
        if (id != other.id) return false
        if (presentation != other.presentation) return false
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // Example: id 5 and a presentation hash h give 5, then 5*31+h = 155+h.
        result = result * 31 + id.hashCode()
        result = result * 31 + presentation.hashCode()
        return result
    }
    /**
     * Prints a multi-line block with each field on its own indented line between the opening and
     * closing parentheses.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ChangeEventModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
