/*
 * Models a timestamp type that carries no fields of its own on the wire and acts as a polymorphic
 * base. The companion marshaller writes nothing and reads back a fresh instance.
 * readUnknownInstance lets the reader keep the raw bytes of a subtype whose id it does not
 * recognize, as a FragileTimestampModel_Unknown. Equality depends only on the runtime class, so
 * hashCode returns a constant to stay consistent with it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class FragileTimestampModel : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<FragileTimestampModel>, IAbstractDeclaration<FragileTimestampModel> {
        override val _type: KClass<FragileTimestampModel> = FragileTimestampModel::class
        override val id: RdId = RdId(1432236837847692784)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FragileTimestampModel  {
            return FragileTimestampModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FragileTimestampModel)  {
        }
        
        /**
         * Consumes exactly size bytes, so the buffer position lands after the unrecognized payload
         * and later reads stay in step.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): FragileTimestampModel  {
            val unknownBytes = ByteArray(size) 
            buffer.readByteArrayRaw(unknownBytes)      
            return FragileTimestampModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as FragileTimestampModel        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FragileTimestampModel (")
        
        printer.print(")")
    }
}
