/*
 * Models an inlay presentation that wraps another presentation and adds an integer left value, and
 * lets the rd serialization layer move it across the wire. The companion marshaller writes the
 * wrapped presentation polymorphically, then the left value as an int, and read consumes them in
 * that same order. Equality, hashing and printing all use the same two values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CenteredDynamicInsetPresentationModel (
    val left: Int,
    presentation: InlayPresentationModel
) : DynamicInsetPresentationModel(presentation) {
    
    companion object : IMarshaller<CenteredDynamicInsetPresentationModel> {
        override val _type: KClass<CenteredDynamicInsetPresentationModel> = CenteredDynamicInsetPresentationModel::class
        
        override val id: RdId get() = RdId(-8196892419897073654)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CenteredDynamicInsetPresentationModel {
            // The presentation is read before left because write puts it first; the two must stay
            // in step, or the int would be taken from the middle of the polymorphic payload.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
            val left = buffer.readInt()
            return CenteredDynamicInsetPresentationModel(left, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CenteredDynamicInsetPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeInt(value.left)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes rather than using is, so a subclass instance never
        // equals a plain instance, even when the fields match.
        if (other == null || other.javaClass != this.javaClass) return false
        other as CenteredDynamicInsetPresentationModel
        if (left != other.left) return false
        if (presentation != other.presentation) return false
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // Example: left 2 and a presentation hash h give 0*31+2 = 2, then 2*31+h = 62+h.
        result = result * 31 + left.hashCode()
        result = result * 31 + presentation.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("CenteredDynamicInsetPresentationModel (")
        printer.indent {
            print("left = "); left.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // toString reuses print through a single-line printer, so it lists the same fields as
        // print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
