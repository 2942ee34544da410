/*
 * Declares an open base type with no fields, together with its marshaller. Reading a known
 * instance consumes no bytes, and writing emits none. Given an unrecognized id and a byte size,
 * readUnknownInstance captures that many raw bytes into an ActionUiKindModel_Unknown, so the
 * payload can be written back unchanged. Equality is by exact class, and every instance hashes to
 * 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

open class ActionUiKindModel (
    
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionUiKindModel>, IAbstractDeclaration<ActionUiKindModel> {
        override val _type: KClass<ActionUiKindModel> = ActionUiKindModel::class
        override val id: RdId get() = RdId(2729933536665565144)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionUiKindModel  {
            return ActionUiKindModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionUiKindModel)  {
        }
        
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int) : ActionUiKindModel {
            val position = buffer.position
            // The position is captured before any read, so the length is position + size -
            // position = size; for example, size 12 fills a 12-byte array.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id and bytes are kept as they are, so the unknown payload survives a
            // read-then-write round trip.
            return ActionUiKindModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ActionUiKindModel
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With no fields the hash is always 0, which matches equals treating every instance of one
        // class alike.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionUiKindModel (")
        printer.print(")")
    }
}
