/*
 * Carries a border width together with a wrapped inlay presentation across the rd protocol, and
 * gives the pair value equality and readable printing. The companion object is the marshaller:
 * write emits the presentation polymorphically and then the width as an Int, and read takes them
 * back in that same order before calling the constructor. equals, hashCode, print and toString all
 * work from the same two fields, so adding a field means touching each of them and both sides of
 * the wire format.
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
 * presentation is not declared as a property here; it is passed up to the base class, and the
 * marshaller, equals and printing reach it from there.
 */
class RoundWithBackgroundBorderedPresentationModel (
    val borderWidth: Int,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    
    companion object : IMarshaller<RoundWithBackgroundBorderedPresentationModel> {
        override val _type: KClass<RoundWithBackgroundBorderedPresentationModel> = RoundWithBackgroundBorderedPresentationModel::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so the
         * marshaller keeps one identity.
         */
        override val id: RdId get() = RdId(-4831859733187582027)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoundWithBackgroundBorderedPresentationModel  {
            // The cast narrows readPolymorphic's general result. The presentation comes first on
            // the wire even though the constructor lists borderWidth first.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel) as InlayPresentationModel
            val borderWidth = buffer.readInt()
            return RoundWithBackgroundBorderedPresentationModel(borderWidth, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoundWithBackgroundBorderedPresentationModel)  = with(value) {
            // This must match read exactly: presentation, then borderWidth. Swapping either side
            // shifts every value read after this one.
            ctx.serializers.writePolymorphic(ctx, buffer, presentation)
            buffer.writeInt(borderWidth)
        }
        
        
        private fun printFields(_model: RoundWithBackgroundBorderedPresentationModel, _printer: PrettyPrinter, _valuePP: PrettyPrinter) {
            _valuePP.print("borderWidth = "); _model.borderWidth.print(_printer); _valuePP.println()
            _valuePP.print("presentation = "); _model.presentation.print(_printer); _valuePP.println()
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rather than an is-check, so only instances of this class itself can
        // compare equal.
        if (other == null || other::class != this::class) return false
        
        other as RoundWithBackgroundBorderedPresentationModel
        
        if (borderWidth != other.borderWidth) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Example: borderWidth 2 and a presentation hashing to 5 give (0*31+2)*31+5 = 67.
        __r = __r*31 + borderWidth.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoundWithBackgroundBorderedPresentationModel (")
        printer.indent {
            RoundWithBackgroundBorderedPresentationModel.printFields(this@RoundWithBackgroundBorderedPresentationModel, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine keeps toString output on one line, with the same field layout that print
        // produces.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
