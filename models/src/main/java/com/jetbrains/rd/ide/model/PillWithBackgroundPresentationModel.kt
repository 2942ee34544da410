/*
 * Adds a background alpha to an InlayPresentationModel that is held by the
 * BaseStaticDelegatePresentationModel base. The companion writes the delegate polymorphically
 * first and the float second. Read must consume them in that same order before calling the
 * constructor, whose parameters list alpha first. Equality, hashing and printing cover both the
 * alpha and the delegate.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PillWithBackgroundPresentationModel (
    val backgroundAlpha: Float,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation)
{
    companion object : IMarshaller<PillWithBackgroundPresentationModel> {
        override val _type: KClass<PillWithBackgroundPresentationModel> = PillWithBackgroundPresentationModel::class
        override val id: RdId get() = RdId(8569781218030144111L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PillWithBackgroundPresentationModel  {
            // The concrete presentation subtype is resolved through ctx.serializers, so a subclass
            // of InlayPresentationModel can be nested here; the cast only narrows the static type.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel.Companion) as InlayPresentationModel
            // The alpha comes after the nested presentation on the wire, matching write, even
            // though it is the constructor's first argument.
            val backgroundAlpha = buffer.readFloat()
            return PillWithBackgroundPresentationModel(backgroundAlpha, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PillWithBackgroundPresentationModel)  {
            // Writing polymorphically lets read rebuild the same runtime subclass of the delegate,
            // not just its base type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeFloat(value.backgroundAlpha)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as PillWithBackgroundPresentationModel
        
        if (backgroundAlpha != other.backgroundAlpha) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Alpha goes in first, so the result is alpha.hashCode()*31 + presentation.hashCode();
        // swapping these two lines would change every hash.
        __r = __r*31 + backgroundAlpha.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PillWithBackgroundPresentationModel (")
        printer.indent {
            print("backgroundAlpha = "); backgroundAlpha.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    //single-line pretty print
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
    
}
