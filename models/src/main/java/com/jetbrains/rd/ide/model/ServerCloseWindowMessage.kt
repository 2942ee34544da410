/*
 * Represents a server message with no fields. write puts nothing into the buffer and read takes
 * nothing out, so an instance carries no data beyond its type. Any two instances are equal, all
 * hash to 0, and print shows only an empty header.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("PointlessBooleanExpression", "RemoveRedundantBackticks", "UNUSED_VARIABLE", "UNUSED_VALUE_TO_PARAMETER", "LocalVariableName", "CanBeVal", "PropertyName", "EXTENSION_SHADOWED_BY_MEMBER")
class ServerCloseWindowMessage (
    
) : BaseServerMessage() {
    //companion
    
    companion object : IMarshaller<ServerCloseWindowMessage> {
        override val _type: KClass<ServerCloseWindowMessage> = ServerCloseWindowMessage::class
        /**
         * The getter returns a new RdId built from the same constant each time.
         */
        override val id: RdId get() = RdId(-5548691498235801931)
        
        /**
         * Writing nothing keeps read in step; adding a field needs matching changes in both write
         * and read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ServerCloseWindowMessage)  {
            
        }
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ServerCloseWindowMessage  {
            
            // No bytes are consumed, so the buffer position is unchanged after reading.
            return ServerCloseWindowMessage()
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ServerCloseWindowMessage
        
        
        // With no fields to compare, passing the class check is enough for equality.
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ServerCloseWindowMessage (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
