/*
 * Records a range marker's state at one point in time: a text range, a flag for inner
 * modifications, and the document whose coordinates the range uses. The companion serializes
 * range, flag and document in that order, and read rebuilds them in that same order. equals and
 * hashCode use exactly these three fields, so equal models hash alike. toString reuses print
 * through a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents an IDEA RangeMarker model at particular time point.
 * 
 *  Coordinates of the range are provided in the Document that is bundled in the model.
 * 
 *  @property range - offset relative to the 'document' property
 */
class RangeMarkerTimestampModel (
    val range: RdTextRange,
    val allowInnerModifications: Boolean,
    val document: DocumentTimestampModel
) : UpgradableActionTimestampModel()
{
    //companion
    
    companion object : IMarshaller<RangeMarkerTimestampModel> {
        override val _type: KClass<RangeMarkerTimestampModel> = RangeMarkerTimestampModel::class
        
        override val id: RdId get() = RdId(1143364400613657239)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RangeMarkerTimestampModel  {
            val range = RdTextRange.read(ctx, buffer)
            val allowInnerModifications = buffer.readBool()
            val document = DocumentTimestampModel.read(ctx, buffer)
            return RangeMarkerTimestampModel(range, allowInnerModifications, document)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RangeMarkerTimestampModel)  {
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeBool(value.allowInnerModifications)
            DocumentTimestampModel.write(ctx, buffer, value.document)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The runtime classes must match exactly, so any other UpgradableActionTimestampModel type
        // compares unequal even if its fields look the same.
        if (other == null || other::class != this::class) return false
        
        other as RangeMarkerTimestampModel
        
        // This relies on the equals of RdTextRange and DocumentTimestampModel, checked in the same
        // order the fields are serialized.
        if (range != other.range) return false
        if (allowInnerModifications != other.allowInnerModifications) return false
        if (document != other.document) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash starts at zero, and each step multiplies by 31 before adding the next field's
        // hash. For range hash 1, flag true (hash 1231) and document hash 2, that gives 1*961 +
        // 1231*31 + 2 = 39124.
        var __r = 0
        __r = __r*31 + range.hashCode()
        __r = __r*31 + allowInnerModifications.hashCode()
        __r = __r*31 + document.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RangeMarkerTimestampModel (")
        printer.indent {
            print("range = "); range.print(printer); println()
            print("allowInnerModifications = "); allowInnerModifications.print(printer); println()
            print("document = "); document.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String{
        // A single-line printer turns the indented block from print into one line of text for
        // toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
}
