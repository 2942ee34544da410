/*
 * Defines a timestamp model with no fields of its own, derived from ActionTimestampModel and
 * declared abstract for polymorphic reading. Known instances carry no data: write emits nothing
 * and read just constructs a new instance. When the stream holds a subtype id the reader does not
 * recognise, readUnknownInstance keeps that instance's raw bytes in a
 * TransientTimestampModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class TransientTimestampModel : ActionTimestampModel() {
    companion object : IMarshaller<TransientTimestampModel>, IAbstractDeclaration<TransientTimestampModel> {
        override val _type: KClass<TransientTimestampModel> = TransientTimestampModel::class
        override val id: RdId get() = RdId(6194188563970049866)
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TransientTimestampModel  {
            val curPos = buffer.position
            // curPos equals buffer.position at this point, so the array is exactly size bytes
            // long; with size 12, for example, the next line reads 12 raw bytes.
            val data = ByteArray(curPos + size - buffer.position)
            buffer.readByteArrayRaw(data)
            return TransientTimestampModel_Unknown(unknownId, data)
        }
         
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TransientTimestampModel  {
            val res = TransientTimestampModel()
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TransientTimestampModel) {
        }
        
        
    }
    /**
     * With no fields to compare, any two instances of exactly the same runtime class are equal,
     * and an instance never equals one of a different class. hashCode returns a constant 0, which
     * keeps it consistent with this rule.
     */
    override fun equals(other: Any?): Boolean  {
        if (other === null) return false
        if (other === this) return true
        if (other::class != this::class) return false
        
        return true
    }
    override fun hashCode(): Int  {
        return 0
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TransientTimestampModel (")
        printer.print(")")
    }
}
