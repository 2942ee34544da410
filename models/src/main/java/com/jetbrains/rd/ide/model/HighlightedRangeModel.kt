/*
 * Pairs a text range, held by the SpecialRangeModel base, with a text attributes key, and provides
 * marshalling, equality, hashing and printing for the pair. The range is encoded first as a plain
 * IntRangeModel and the key follows as a polymorphic value, so a TextAttributesKeyModel subtype
 * known to the context's serializers can be sent. As a regular class, it defines equals, hashCode
 * and toString by hand over both properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class HighlightedRangeModel (
    val textAttributesKey: TextAttributesKeyModel,
    range: IntRangeModel
) : SpecialRangeModel(
    range
) {
    //companion
    
    companion object : IMarshaller<HighlightedRangeModel> {
        override val _type: KClass<HighlightedRangeModel> = HighlightedRangeModel::class
        override val id: RdId get() = RdId(4466661555314902604)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightedRangeModel  {
            // The range is read before the key to mirror write, even though the constructor takes
            // the key first.
            val range = IntRangeModel.read(ctx, buffer)
            // Polymorphic reading picks the concrete key subtype from the stream through
            // ctx.serializers, so that subtype has to be known to the receiving side's
            // serializers.
            val textAttributesKey = ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel)
            return HighlightedRangeModel(textAttributesKey, range)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightedRangeModel)  {
            IntRangeModel.write(ctx, buffer, value.range)
            ctx.serializers.writePolymorphic(ctx, buffer, value.textAttributesKey)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance never equals an object of a different
        // class, even one that has the same range.
        if (other == null || other::class != this::class) return false
        
        other as HighlightedRangeModel
        
        if (textAttributesKey != other.textAttributesKey) return false
        if (range != other.range) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        // Uses a 31-multiplier hash over the same two properties that equals compares, so equal
        // instances hash alike; for example, a key hash of 5 and a range hash of 2 give
        // (0*31+5)*31+2 = 157.
        var __r = 0
        __r = __r*31 + textAttributesKey.hashCode()
        __r = __r*31 + range.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlightedRangeModel (")
        printer.indent {
            print("textAttributesKey = "); textAttributesKey.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString shows the same content as the
        // pretty form but on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
