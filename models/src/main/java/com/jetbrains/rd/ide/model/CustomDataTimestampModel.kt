/*
 * Wraps a list of CustomDataSerialized entries as an ActionTimestampModel subtype. Its marshaller
 * handles each element through CustomDataSerialized's own read and write. The element order is
 * kept on the wire, and it also counts in equals and hashCode, because both rely on the List's own
 * position-by-position comparison and hash. toString reuses print with a single-line printer, so
 * the text form always lists the same fields as the pretty print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomDataTimestampModel (
    val data: List<CustomDataSerialized>
) : ActionTimestampModel()  {
    //companion
    
    companion object : IMarshaller<CustomDataTimestampModel> {
        override val _type: KClass<CustomDataTimestampModel> = CustomDataTimestampModel::class
        override val id: RdId get() = RdId(8116479079917990529)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomDataTimestampModel  {
            // Each element is decoded with CustomDataSerialized.read, so the element layout here
            // must match what write emits through CustomDataSerialized.write.
            val data = buffer.readList { CustomDataSerialized.read(ctx, buffer) }
            return CustomDataTimestampModel(data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomDataTimestampModel)  {
            buffer.writeList(value.data) { v -> CustomDataSerialized.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CustomDataTimestampModel
        
        // List equality compares elements pairwise by position using CustomDataSerialized.equals;
        // the same entries in a different order are unequal.
        if (data != other.data) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + data.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomDataTimestampModel (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The printer is asked for single-line output, in place of the indented layout that print
        // produces on a default printer.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
