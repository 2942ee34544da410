/*
 * Holder for a timestamp model whose type id this side does not recognize. It keeps the unknown id
 * and the raw payload bytes. The marshaller can only write, emitting those bytes unchanged.
 * Instances come from `ActionTimestampModel.readUnknownInstance` and never from this `read`. Any
 * two instances compare equal and share hash 0, whatever their id or bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionTimestampModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionTimestampModel(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<ActionTimestampModel_Unknown> {
        override val _type: KClass<ActionTimestampModel_Unknown> = ActionTimestampModel_Unknown::class
        override val id: RdId get() = RdId(-4621942193785557209)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionTimestampModel_Unknown  {
            // Reading goes through the abstract declaration's `readUnknownInstance` instead, which
            // is given the unknown id and payload size that this signature lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionTimestampModel_Unknown)  {
            // Only the captured payload bytes are emitted, with no id or length prefix added here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    override fun equals(__other: Any?): Boolean  {
        if (this === __other) return true
        // Any other instance of exactly this class passes this check, so the final result is true
        // whatever its id or bytes hold.
        if (__other == null || __other::class != this::class) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        // A constant hash keeps `hashCode` consistent with `equals`, which treats all instances as
        // equal.
        return 0
    }
    
    override fun print(printer: PrettyPrinter)  {
        // Prints only the type name, without the id or bytes.
        printer.println("ActionTimestampModel_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
