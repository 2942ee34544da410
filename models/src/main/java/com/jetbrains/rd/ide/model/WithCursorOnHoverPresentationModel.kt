/*
 * Pairs a mouse cursor to show on hover with a wrapped inlay presentation, and gives the class a
 * companion object that writes and reads it. The wrapped presentation goes on the wire first
 * through the polymorphic serializers, then the cursor as an enum. Read restores them in that
 * order before calling the constructor. Equality, hashing and printing use both values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeCursor
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class WithCursorOnHoverPresentationModel (
    val cursor: BeCursor,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation)
{
    companion object : IMarshaller<WithCursorOnHoverPresentationModel> {
        override val _type: KClass<WithCursorOnHoverPresentationModel> = WithCursorOnHoverPresentationModel::class
        override val id: RdId get() = (8729011052476327521L).let(::RdId)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WithCursorOnHoverPresentationModel  {
            val _presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // The cursor is read after the presentation because write emitted it second.
            val cursor = buffer.readEnum<BeCursor>()
            return WithCursorOnHoverPresentationModel(cursor, _presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WithCursorOnHoverPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeEnum(value.cursor)
        }
        
        
        private fun printProperties(model: WithCursorOnHoverPresentationModel, printer: PrettyPrinter, indent: PrettyPrinter)   {
            with(indent) {
                print("cursor = ")
                model.cursor.print(printer)
                println()
                print("presentation = ")
                model.presentation.print(printer)
                println()
            }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so an object of a different class still compares
        // unequal even when its fields match.
        if (other?.javaClass != javaClass) return false
        
        other as WithCursorOnHoverPresentationModel
        
        if (cursor != other.cursor) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With cursor hash 2 and presentation hash 5, this yields (0*31 + 2)*31 + 5 = 67.
        __r = __r*31 + cursor.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    /**
     * Prints the class name, then the indented fields from printProperties, then a closing
     * parenthesis; toString reuses this with a single-line printer.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("WithCursorOnHoverPresentationModel (")
        printer.indent {
            printProperties(this@WithCursorOnHoverPresentationModel, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
