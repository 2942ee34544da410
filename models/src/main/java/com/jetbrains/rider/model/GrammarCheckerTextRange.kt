/*
 * Carries a grammar-checker range kind together with an optional highlighting text range across
 * the rd protocol, and can render itself for debug output. The companion object is its marshaller.
 * write puts the enum first and then the nullable range, and read must consume them in that same
 * order to rebuild the value. print writes one indented line per field between the opening and
 * closing lines.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GrammarCheckerTextRange (
    val rangeType: GrammarCheckerRangeType,
    val rangeInHighlighting: RdTextRange?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GrammarCheckerTextRange> {
        override val _type: KClass<GrammarCheckerTextRange> = GrammarCheckerTextRange::class
        
        /**
         * A getter that builds the same fixed RdId on each access rather than storing it in a
         * field.
         */
        override val id: RdId get() = RdId(1018714614558774287)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GrammarCheckerTextRange  {
            val rangeType = buffer.readEnum<GrammarCheckerRangeType>()
            // readNullable first reads the presence marker that writeNullable emitted, so a null
            // rangeInHighlighting comes back as null instead of as an empty range.
            val rangeInHighlighting = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            return GrammarCheckerTextRange(rangeType, rangeInHighlighting)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GrammarCheckerTextRange)  {
            // This field order is the wire layout; reordering the writes without reordering the
            // reads in read would misread every later byte.
            buffer.writeEnum(value.rangeType)
            buffer.writeNullable(value.rangeInHighlighting) { RdTextRange.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GrammarCheckerTextRange (")
        printer.indent {
            print("rangeType = "); rangeType.print(printer); println()
            print("rangeInHighlighting = "); rangeInHighlighting.print(printer); println()
        }
        printer.print(")")
    }
}
