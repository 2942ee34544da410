/*
 * Carries a text attributes key and an AttributesFlagsModel on top of a wrapped inlay
 * presentation, with a companion object that serializes and deserializes it. Write puts the
 * wrapped presentation first, polymorphically, then the string, then the flags. Read consumes them
 * in that same order and only then builds the object. Equality, hashing and pretty-printing all
 * cover the same three values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class WithAttributesPresentationModel (
    val textAttributes: String,
    val flags: AttributesFlagsModel,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation)
{
    companion object : IMarshaller<WithAttributesPresentationModel> {
        override val _type: KClass<WithAttributesPresentationModel> = WithAttributesPresentationModel::class
        override val id: RdId get() = (5016180983722712159L).let(::RdId)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WithAttributesPresentationModel  {
            // The wrapped presentation is read first to mirror write. readPolymorphic picks the
            // concrete InlayPresentationModel subtype from what was written, so reordering either
            // side breaks every later field.
            val _presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val textAttributes = buffer.readString()
            val flags = AttributesFlagsModel.read(ctx, buffer)
            // The constructor takes its arguments in a different order from the wire, so the
            // values are held in locals until all three are read.
            return WithAttributesPresentationModel(textAttributes, flags, _presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WithAttributesPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeString(value.textAttributes)
            AttributesFlagsModel.write(ctx, buffer, value.flags)
        }
        
        
        private fun printFields(model: WithAttributesPresentationModel, printer: PrettyPrinter, indent: PrettyPrinter)   {
            with(indent) {
                print("textAttributes = ")
                model.textAttributes.print(printer)
                println()
                print("flags = ")
                model.flags.print(printer)
                println()
                print("presentation = ")
                model.presentation.print(printer)
                println()
            }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass instead of using an is-check means an instance of a subclass never
        // equals an instance of this class.
        if (other?.javaClass != javaClass) return false
        
        other as WithAttributesPresentationModel
        
        if (textAttributes != other.textAttributes) return false
        if (flags != other.flags) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Folds the three hashes as ((0*31 + a)*31 + b)*31 + c; for hashes 1, 2 and 3 that gives
        // 1026.
        __r = __r*31 + textAttributes.hashCode()
        __r = __r*31 + flags.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("WithAttributesPresentationModel (")
        printer.indent {
            printFields(this@WithAttributesPresentationModel, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
