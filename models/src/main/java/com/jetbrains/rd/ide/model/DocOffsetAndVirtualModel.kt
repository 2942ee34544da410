/*
 * Describes a document position as an integer offset plus a virtual delta, with an optional flag
 * for which way the logical position leans, and converts it to and from a buffer. The companion
 * marshaller writes and reads the three fields in one fixed order, so read must mirror write.
 * Equality and hashing use only offset and virtualDelta, while printing shows all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DocOffsetAndVirtualModel (
    val offset: Int,
    val virtualDelta: Int,
    val logicalLeansForward: Boolean? = null
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DocOffsetAndVirtualModel> {
        override val _type: KClass<DocOffsetAndVirtualModel> = DocOffsetAndVirtualModel::class
        
        override val id: RdId get() = RdId(3958807358233457181L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocOffsetAndVirtualModel  {
            val offset = buffer.readInt()
            val virtualDelta = buffer.readInt()
            // The nullable flag travels as a presence boolean followed by the value: null writes a
            // single false, and true writes true then true. This read must stay in step with
            // writeNullable in write.
            val logicalLeansForward = if (buffer.readBoolean()) buffer.readBool() else null
            return DocOffsetAndVirtualModel(offset, virtualDelta, logicalLeansForward)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocOffsetAndVirtualModel)  {
            buffer.writeInt(value.offset)
            buffer.writeInt(value.virtualDelta)
            buffer.writeNullable(value.logicalLeansForward) { buffer.writeBool(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as DocOffsetAndVirtualModel
        
        if (offset != other.offset) return false
        if (virtualDelta != other.virtualDelta) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each Int hashes to itself, so offset 2 and virtualDelta 3 give 0*31+2 = 2, then 2*31+3 =
        // 65.
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + virtualDelta.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DocOffsetAndVirtualModel (")
        printer.indent { 
            print("offset = "); offset.print(printer); println()
            print("virtualDelta = "); virtualDelta.print(printer); println()
            print("logicalLeansForward = "); logicalLeansForward.print(printer); println()
        }
        printer.print(")")
    }
}
