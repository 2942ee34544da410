/*
 * Represents an ActionUiKindModel payload whose type id was not recognized, keeping that id and
 * the raw bytes. Its marshaller throws on read, so instances have to be built directly, as the
 * base type's readUnknownInstance does. Write copies the stored bytes back out and nothing else
 * about the instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionUiKindModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionUiKindModel(), IUnknownInstance {
    
    //companion
    
    companion object : IMarshaller<ActionUiKindModel_Unknown> {
        override val _type: KClass<ActionUiKindModel_Unknown> = ActionUiKindModel_Unknown::class
        override val id: RdId get() = RdId(234505089296173763)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionUiKindModel_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionUiKindModel_Unknown)  {
            // Only the captured bytes are written; unknownId is not written by this method.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the runtime class: unknownId and unknownBytes are not compared,
        // so any two unknown instances are equal.
        if (other == null || other::class != this::class) return false
        
        other as ActionUiKindModel_Unknown
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A constant 0 hash stays consistent with equals ignoring both fields.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionUiKindModel_Unknown (")
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // A single-line printer makes toString return the print output on one line, which shows
        // only the class name, not the id or bytes.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
