/*
 * Pairs a background alpha with a wrapped inlay presentation so that both can cross the rd
 * protocol and be compared and printed as one value. The companion marshaller writes the
 * presentation polymorphically and then the alpha as a Float, and read takes them back in that
 * order. Because equals and hashCode use both fields, two wrappers of the same presentation that
 * differ only in alpha are distinct.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The presentation argument goes straight to the base class; only backgroundAlpha is stored as a
 * property here.
 */
class RoundWithBackgroundPresentationModel (
    val backgroundAlpha: Float,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    
    companion object : IMarshaller<RoundWithBackgroundPresentationModel> {
        override val _type: KClass<RoundWithBackgroundPresentationModel> = RoundWithBackgroundPresentationModel::class
        override val id: RdId get() = RdId(-3307497947156070592)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoundWithBackgroundPresentationModel  {
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
            // The float is read only after the whole polymorphic presentation has been consumed,
            // which matches the order in which write emits them.
            val backgroundAlpha = buffer.readFloat()
            return RoundWithBackgroundPresentationModel(backgroundAlpha, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoundWithBackgroundPresentationModel)  = with(value) {
            ctx.serializers.writePolymorphic(ctx, buffer, presentation)
            // If this order is changed, read on the other side must change too, or the alpha is
            // taken from the wrong bytes.
            buffer.writeFloat(backgroundAlpha)
        }
        
        
        private fun printFields(_model: RoundWithBackgroundPresentationModel, _printer: PrettyPrinter, _valuePP: PrettyPrinter) {
            _valuePP.print("backgroundAlpha = "); _model.backgroundAlpha.print(_printer); _valuePP.println()
            _valuePP.print("presentation = "); _model.presentation.print(_printer); _valuePP.println()
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RoundWithBackgroundPresentationModel
        
        if (backgroundAlpha != other.backgroundAlpha) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Float.hashCode hashes the IEEE bit pattern. For 0.5f that is 1056964608, and times 31 it
        // wraps to -1593835520 in Int arithmetic, before the presentation's hash is added.
        __r = __r*31 + backgroundAlpha.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoundWithBackgroundPresentationModel (")
        printer.indent {
            // The field labels go to the receiver of the indent block and the values to printer,
            // so both land under the indented header.
            RoundWithBackgroundPresentationModel.printFields(this@RoundWithBackgroundPresentationModel, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
