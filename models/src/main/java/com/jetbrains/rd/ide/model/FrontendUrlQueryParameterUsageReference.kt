/*
 * Represents a URL query parameter usage reference kind with no fields, as an
 * RdUsageReferenceType. Serialization writes and reads no bytes, so only the type itself is
 * conveyed; equality holds between any two instances of exactly this class, and hashCode is 0 for
 * all of them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FrontendUrlQueryParameterUsageReference (
    
) : RdUsageReferenceType()
{
    /**
     * Nothing sits between the name line and the closing parenthesis because the class holds no
     * data.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendUrlQueryParameterUsageReference (")
        printer.print(")")
    }
    
    companion object : IMarshaller<FrontendUrlQueryParameterUsageReference> {
        override val _type: KClass<FrontendUrlQueryParameterUsageReference> = FrontendUrlQueryParameterUsageReference::class
        override val id: RdId get() = RdId(5961739043537024469)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendUrlQueryParameterUsageReference  {
            return FrontendUrlQueryParameterUsageReference(
            )
        }
        
        /**
         * The empty body keeps the buffer untouched, which is what read relies on when it builds
         * an instance without reading.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendUrlQueryParameterUsageReference)  {
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A subclass instance fails this exact class comparison even though neither object has
        // fields.
        if (other == null || other::class != this::class) return false
        
        other as FrontendUrlQueryParameterUsageReference
        
        return true
    }
    
    /**
     * Every instance returns 0, which keeps hashing consistent with equals treating all instances
     * as equal.
     */
    override fun hashCode(): Int  {
        val __r = 0
        return __r
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
