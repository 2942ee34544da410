/*
 * An immutable snapshot of markup state: a list of highlighter ids, a highlighter counter and a
 * document version. The marshaller writes the three fields in declaration order and reads them
 * back in the same order. The version is written polymorphically, so its concrete subtype survives
 * the round trip. As a data class, equality and copy are based on these three values, and print
 * renders them one per indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class MarkupDumpInfo (
    val allIds: HighlighterIdList,
    val highlighterCounter: Int,
    val documentTimestamp: AbstractDocumentVersion
) : IPrintable {
    //companion
    
    companion object : IMarshaller<MarkupDumpInfo> {
        override val _type: KClass<MarkupDumpInfo> = MarkupDumpInfo::class
        override val id: RdId get() = RdId(-2338667650366965251L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDumpInfo  {
            val allIds = HighlighterIdList.read(ctx, buffer)
            // The counter is a raw 32-bit int that sits between the id list and the version, so
            // its position in the stream cannot change unless write changes too.
            val highlighterCounter = buffer.readInt()
            // readPolymorphic returns an untyped value, so it is cast here. The concrete version
            // type is chosen from what writePolymorphic recorded.
            val documentTimestamp = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) as AbstractDocumentVersion
            return MarkupDumpInfo(allIds, highlighterCounter, documentTimestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDumpInfo)  {
            // Must keep the same order as read: id list, counter, version.
            HighlighterIdList.write(ctx, buffer, value.allIds)
            buffer.writeInt(value.highlighterCounter)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentTimestamp)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MarkupDumpInfo (")
        printer.indent {
            print("allIds = "); allIds.print(printer); println()
            print("highlighterCounter = "); highlighterCounter.print(printer); println()
            print("documentTimestamp = "); documentTimestamp.print(printer); println()
        }
        printer.print(")")
    }
}
