/*
 * Wraps one inlay presentation model for rd transfer, taking its base behaviour from
 * BaseStaticDelegatePresentationModel. The companion marshaller writes the wrapped presentation
 * through the polymorphic serializers and reads it back the same way, so the value goes over the
 * wire with its runtime type rather than only as the declared base. Equality, hashing and printing
 * depend on that single wrapped presentation and nothing else.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class MenuOnClickPresentationModel(
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    
    companion object : IMarshaller<MenuOnClickPresentationModel> {
        override val _type: KClass<MenuOnClickPresentationModel> = MenuOnClickPresentationModel::class
        override val id: RdId get() = RdId(-6103988976801155464)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MenuOnClickPresentationModel {
            // This consumes what writePolymorphic produced in write, with InlayPresentationModel's
            // companion passed as the declared type expected here.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            return MenuOnClickPresentationModel(presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MenuOnClickPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two wrappers are equal only if they are of the identical class and their presentations
        // are equal.
        if (other == null || other::class != this::class) return false
        
        other as MenuOnClickPresentationModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, this gives 31*0 plus the presentation's hash, which is just the
        // presentation's own hash code.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("MenuOnClickPresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
