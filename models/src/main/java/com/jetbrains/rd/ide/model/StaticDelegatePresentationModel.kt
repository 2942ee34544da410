/*
 * Wraps one InlayPresentationModel, which is passed to BaseStaticDelegatePresentationModel, and
 * marshals it polymorphically. write hands presentation to ctx.serializers.writePolymorphic, and
 * read gets it back through readPolymorphic with InlayPresentationModel as the expected base. The
 * concrete subtype is therefore decided by what is in the buffer, not fixed here.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class StaticDelegatePresentationModel (
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    //companion
    
    companion object : IMarshaller<StaticDelegatePresentationModel> {
        override val id: RdId get() = RdId(-5945516677316499511)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<StaticDelegatePresentationModel> = StaticDelegatePresentationModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StaticDelegatePresentationModel {
            // The result of readPolymorphic is cast to InlayPresentationModel; a payload of any
            // other type fails here with a ClassCastException.
            return StaticDelegatePresentationModel(
                ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StaticDelegatePresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as StaticDelegatePresentationModel
        
        // Equality rests only on the inherited presentation property. The exact class check above
        // keeps other subclasses of the base from comparing equal.
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StaticDelegatePresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Unlike the data classes, toString reuses print through a PrettyPrinter set by singleLine(),
     * so the two outputs cannot drift apart.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
