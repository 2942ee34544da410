/*
 * Wraps a single inlay presentation as the root of a dynamic presentation tree. The marshaller
 * writes the wrapped presentation polymorphically, so its concrete subtype survives the round
 * trip. Equality, hashing and printing all depend only on that one presentation.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RootPresentationModel (presentation: InlayPresentationModel) : DynamicPresentationModel (presentation) {
    companion object : IMarshaller<RootPresentationModel> {
        override val _type: KClass<RootPresentationModel> = RootPresentationModel::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-484095912149125862L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RootPresentationModel {
            // A polymorphic read restores whichever InlayPresentationModel subtype was written.
            // InlayPresentationModel is passed as the marshaller for the declared base type.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val res = RootPresentationModel(presentation)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RootPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }

    }

    
    //equals trait
    override fun equals(other: Any?): Boolean { 
        if (this === other) return true
        // Comparing exact classes means that an instance of a different subclass of
        // DynamicPresentationModel is never equal to this one, even when it wraps the same
        // presentation.
        if (other == null || other::class != this::class) return false 
        
        other as RootPresentationModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field, the result is 0*31 + presentation.hashCode(), which is just the
        // presentation's hash. A presentation hashing to 7 gives 7.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RootPresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    // single-line form of the pretty print
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
