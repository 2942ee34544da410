/*
 * Describes a position inside a document as an offset plus a flag for which side it sticks to,
 * tied to the document's own timestamp. The companion marshaller writes the offset, then the flag,
 * then the document through DocumentTimestampModel. Read must consume the same three items in the
 * same order, or every later value in the buffer is misread. Equality, hashing and printing each
 * cover exactly these three fields.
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

class OffsetTimestampModel (
    
    val offset: Int,
    val isStickingToRight: Boolean = false,
    val document: DocumentTimestampModel
) : UpgradableActionTimestampModel()
{
    
    /**
     * The companion is this type's marshaller, and id is the type tag it registers under. The
     * getter builds a new RdId on each access.
     */
    companion object : IMarshaller<OffsetTimestampModel> {
        override val _type: KClass<OffsetTimestampModel> = OffsetTimestampModel::class
        override val id: RdId get() = RdId(-3929257590355083303)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OffsetTimestampModel  {
            val offset = buffer.readInt()
			val isStickingToRight = buffer.readBool()
			// The document is read last because write emits it last. Moving it before the flag
			// would shift the buffer position.
			val document = DocumentTimestampModel.read(ctx, buffer)
			return OffsetTimestampModel(offset, isStickingToRight, document)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OffsetTimestampModel)  {
            buffer.writeInt(value.offset)
			buffer.writeBool(value.isStickingToRight)
			DocumentTimestampModel.write(ctx, buffer, value.document)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals this type,
        // even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as OffsetTimestampModel
        
        if (offset != other.offset) return false
        if (isStickingToRight != other.isStickingToRight) return false
        if (document != other.document) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: offset 5 and flag false (hash 1237 on the JVM) give 5, then 5*31+1237 = 1392,
        // then 1392*31 plus the document hash.
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + isStickingToRight.hashCode()
        __r = __r*31 + document.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OffsetTimestampModel (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("isStickingToRight = "); isStickingToRight.print(printer); println()
            print("document = "); document.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Gives the same text as print, but on one line, by printing into a single-line printer.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
