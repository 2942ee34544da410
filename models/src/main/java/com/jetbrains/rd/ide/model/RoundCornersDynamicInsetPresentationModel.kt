/*
 * Pairs an inlay presentation with a right-corner radius for a dynamic inset presentation that has
 * rounded corners. The marshaller writes the presentation polymorphically and then the radius as
 * an Int, and read takes them back in that order. Note that this differs from the constructor's
 * parameter order, so the two must not be confused when changing either. Equality and hashing
 * combine both fields, and the radius is checked first.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RoundCornersDynamicInsetPresentationModel (val rightCornerRadius: Int, presentation: InlayPresentationModel) : DynamicInsetPresentationModel (presentation) {
    companion object : IMarshaller<RoundCornersDynamicInsetPresentationModel> {
        override val _type: KClass<RoundCornersDynamicInsetPresentationModel> = RoundCornersDynamicInsetPresentationModel::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(1211194922384018286L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoundCornersDynamicInsetPresentationModel {
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // The radius is read after the presentation because write emits it second, even though
            // the constructor takes it first. Swapping either order alone would misalign the
            // buffer.
            val rightCornerRadius = buffer.readInt()
            val res = RoundCornersDynamicInsetPresentationModel(rightCornerRadius, presentation)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoundCornersDynamicInsetPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeInt(value.rightCornerRadius)
        }

    }

    
    //equals trait
    override fun equals(other: Any?): Boolean { 
        if (this === other) return true
        if (other == null || other::class != this::class) return false 
        
        other as RoundCornersDynamicInsetPresentationModel
        
        // The cheap Int comparison runs before the possibly deep presentation comparison.
        if (rightCornerRadius != other.rightCornerRadius) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Combines both fields with multiplier 31 in Int arithmetic, which wraps silently on
        // overflow. For example, a radius of 4 and a presentation hash of 10 give (0*31 + 4)*31 +
        // 10 = 134.
        __r = __r*31 + rightCornerRadius.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RoundCornersDynamicInsetPresentationModel (")
        printer.indent {
            // The radius is printed through the imported print extension so it lines up with the
            // nested presentation's output.
            print("rightCornerRadius = "); rightCornerRadius.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    // single-line form of the pretty print
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
