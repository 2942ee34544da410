/*
 * Wraps one InlayPresentationModel, which the base class BaseStaticDelegatePresentationModel
 * holds, as a separate model type. Its marshaller writes and reads only that presentation,
 * polymorphically, so the wrapped subtype survives the round trip. Equality, hashing and printing
 * all rest on that single field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LineCenteredInsetModel (
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so another delegate model wrapping an equal presentation
        // is not equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as LineCenteredInsetModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With a single field the result is 0*31 plus the presentation's hash, which is the
        // presentation's own hash.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LineCenteredInsetModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<LineCenteredInsetModel> {
        override val _type: KClass<LineCenteredInsetModel> = LineCenteredInsetModel::class
        override val id: RdId get() = RdId(4875338149622684135L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineCenteredInsetModel)  {
            // The polymorphic write keeps the concrete presentation type, not just the declared
            // base type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineCenteredInsetModel {
            // Mirrors write, reading the one polymorphic field and rebuilding the wrapper around
            // it.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            return LineCenteredInsetModel(presentation)
        }
    }
}
