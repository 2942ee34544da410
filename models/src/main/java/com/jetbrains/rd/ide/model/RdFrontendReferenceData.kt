/*
 * Models one reference location found in a document: a position, the text of the line, a line
 * number, a start and end offset within that line, and the kind of reference. The companion
 * marshaller writes these six fields in a fixed order, and read decodes them in the same sequence.
 * The equals, hashCode and print methods each cover all six fields.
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


data class RdFrontendReferenceData (
    val position: RdDocumentPosition,
    val lineText: String,
    val lineNumber: Int,
    val startOffsetInLine: Int,
    val endOffsetInLine: Int,
    val referenceType: RdUsageReferenceType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFrontendReferenceData> {
        override val _type: KClass<RdFrontendReferenceData> = RdFrontendReferenceData::class
        
        /**
         * The getter builds this constant identifier on every access, and the serializer registry
         * uses it to match this type.
         */
        override val id: RdId get() = RdId(-591560576591365122)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFrontendReferenceData  {
            // The read order must match write exactly: the position comes first, then the line
            // text, then three ints, then the polymorphic reference type.
            val position = RdDocumentPosition.read(ctx, buffer)
            val lineText = buffer.readString()
            // The three ints are taken exactly as stored: nothing checks that startOffsetInLine is
            // not greater than endOffsetInLine, or that either offset falls inside lineText.
            val lineNumber = buffer.readInt()
            val startOffsetInLine = buffer.readInt()
            val endOffsetInLine = buffer.readInt()
            // The reference type is read polymorphically and then cast to the declared type.
            // Unlike the icon in the completion item, it has no nullable wrapper, so one value is
            // always present on the wire.
            val referenceType = ctx.serializers.readPolymorphic(ctx, buffer, RdUsageReferenceType) as RdUsageReferenceType
            return RdFrontendReferenceData(position, lineText, lineNumber, startOffsetInLine, endOffsetInLine, referenceType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFrontendReferenceData)  {
            RdDocumentPosition.write(ctx, buffer, value.position)
            buffer.writeString(value.lineText)
            buffer.writeInt(value.lineNumber)
            buffer.writeInt(value.startOffsetInLine)
            buffer.writeInt(value.endOffsetInLine)
            ctx.serializers.writePolymorphic(ctx, buffer, value.referenceType)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFrontendReferenceData
        
        if (position != other.position) return false
        if (lineText != other.lineText) return false
        if (lineNumber != other.lineNumber) return false
        if (startOffsetInLine != other.startOffsetInLine) return false
        if (endOffsetInLine != other.endOffsetInLine) return false
        if (referenceType != other.referenceType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash starts at 0 and folds each field as r = r*31 + fieldHash, in declaration order.
        // For example, two fields hashing to 1 and 2 give 31 + 2 = 33, so swapping equal values
        // between fields usually changes the result.
        __r = __r*31 + position.hashCode()
        __r = __r*31 + lineText.hashCode()
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + startOffsetInLine.hashCode()
        __r = __r*31 + endOffsetInLine.hashCode()
        __r = __r*31 + referenceType.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output has the type name, then one indented name = value line per field, then a
        // closing parenthesis with no trailing newline.
        printer.println("RdFrontendReferenceData (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("lineText = "); lineText.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
            print("startOffsetInLine = "); startOffsetInLine.print(printer); println()
            print("endOffsetInLine = "); endOffsetInLine.print(printer); println()
            print("referenceType = "); referenceType.print(printer); println()
        }
        printer.print(")")
    }
}
