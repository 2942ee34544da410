/*
 * Pairs a required rich-text body with an optional documentation body, with a marshaller,
 * structural equality, hashing and pretty printing. Write emits the required block with no
 * presence marker and then the optional block behind a nullable marker. Read consumes them in the
 * same order, so changing the field order on one side only breaks the other. Equality and hashing
 * are written out by hand and cover both fields.
 */
package com.jetbrains.rd.ide.model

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

data class SummaryInfoItem (
        val htmlTextBody: RichAttributedTextBlockModel,
        val htmlDocumentationBody: RichAttributedTextBlockModel?
) : IPrintable
{
    //companion
    
    companion object : IMarshaller<SummaryInfoItem> {
        override val id: RdId get() = RdId(-8562108373906587116)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<SummaryInfoItem> = SummaryInfoItem::class as KClass<SummaryInfoItem>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SummaryInfoItem  {
            // The required body is read first and directly, with no null marker, matching the
            // first call in write.
            val htmlTextBody = RichAttributedTextBlockModel.read(ctx, buffer)
            val htmlDocumentationBody = buffer.readNullable { RichAttributedTextBlockModel.read(ctx, buffer) }
            return SummaryInfoItem(htmlTextBody, htmlDocumentationBody)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SummaryInfoItem)  {
            // The order must match read: the required block goes first, then the nullable one.
            RichAttributedTextBlockModel.write(ctx, buffer, value.htmlTextBody)
            buffer.writeNullable(value.htmlDocumentationBody) { RichAttributedTextBlockModel.write(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so subclass instances are never equal.
        if (other == null || other::class != this::class) return false
        
        other as SummaryInfoItem
        
        if (htmlTextBody != other.htmlTextBody) return false
        if (htmlDocumentationBody != other.htmlDocumentationBody) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: when htmlDocumentationBody is null, the final result is htmlTextBody.hashCode()
        // * 31 + 0.
        __r = __r*31 + htmlTextBody.hashCode()
        __r = __r*31 + if (htmlDocumentationBody != null) htmlDocumentationBody.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SummaryInfoItem (")
        printer.indent {
            print("htmlTextBody = "); htmlTextBody.print(printer); println()
            // A null documentation body is still printed, through the imported print extension.
            print("htmlDocumentationBody = "); htmlDocumentationBody.print(printer); println()
        }
        printer.print(")")
    }
}
