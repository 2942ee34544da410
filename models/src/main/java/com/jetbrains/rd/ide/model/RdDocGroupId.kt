/*
 * Wraps a file identifier as a command-group id, with a companion marshaller that reads and writes
 * the single fileId field polymorphically so its concrete RdFileId subtype survives the round
 * trip. Equality, hashing and printing all depend on fileId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDocGroupId (
    val fileId: RdFileId
) : RdCmdGroupId() {
    
    companion object : IMarshaller<RdDocGroupId> {
        override val _type: KClass<RdDocGroupId> = RdDocGroupId::class
        
        override val id: RdId = RdId(-1313797892180360409)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocGroupId {
            val fileId = ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId)
            return RdDocGroupId(fileId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocGroupId)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals an
        // RdDocGroupId, even with the same fileId.
        if (other == null || other::class != this::class) return false
        
        other as RdDocGroupId
        
        if (fileId != other.fileId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field the result is just fileId.hashCode(), since the running value starts at 0
        // and 0*31 adds nothing.
        __r = __r*31 + fileId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDocGroupId (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // A single-line printer makes toString yield the print layout without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
