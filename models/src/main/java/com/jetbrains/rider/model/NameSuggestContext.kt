/*
 * Bundles an element's name, its type text, surrounding code text and an optional naming rule for
 * transfer. The companion marshaller writes the three strings in declaration order, followed by
 * the rule. Read consumes them in that same order, so the two methods form a strict pair. The
 * print method lists every field for logging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NameSuggestContext (
    val elementName: String,
    val elementType: String,
    val codeContext: String,
    val rule: NamingConventionRule?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NameSuggestContext> {
        override val _type: KClass<NameSuggestContext> = NameSuggestContext::class
        override val id: RdId get() = RdId(-7448413888596863383L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameSuggestContext  {
            val elementName = buffer.readString()
            val elementType = buffer.readString()
            val codeContext = buffer.readString()
            // A rule is present or absent on the wire. When present, NamingConventionRule's own
            // reader handles it; a null rule round-trips as null.
            val rule = buffer.readNullable { NamingConventionRule.read(ctx, buffer) }
            return NameSuggestContext(elementName, elementType, codeContext, rule)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameSuggestContext)  {
            buffer.writeString(value.elementName)
            buffer.writeString(value.elementType)
            buffer.writeString(value.codeContext)
            buffer.writeNullable(value.rule) { NamingConventionRule.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameSuggestContext (")
        printer.indent {
            print("elementName = "); elementName.print(printer); println()
            print("elementType = "); elementType.print(printer); println()
            print("codeContext = "); codeContext.print(printer); println()
            print("rule = "); rule.print(printer); println()
        }
        printer.print(")")
    }
}
