/*
 * Wraps one string id as a printable value that the companion marshaller writes and reads as a
 * single string. Equality and the hash come from that string alone.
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

data class PermissionModel (
    val id: String
) : IPrintable {
    
    companion object : IMarshaller<PermissionModel> {
        override val _type: KClass<PermissionModel> = PermissionModel::class
        /**
         * This RdId belongs to the companion as a marshaller and is unrelated to the instance's
         * String id. Inside read, a local val id shadows it.
         */
        override val id: RdId get() = RdId(8648129041473191431L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermissionModel  {
            // Read takes just the one string, mirroring write, so nothing else may be appended to
            // this record on either side.
            val id = buffer.readString()
            return PermissionModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermissionModel)  {
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as PermissionModel
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash reduces to id.hashCode(); for id "a" it is 0*31 + 97 = 97.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PermissionModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
