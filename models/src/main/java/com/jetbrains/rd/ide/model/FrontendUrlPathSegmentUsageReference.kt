/*
 * Represents a URL path segment usage reference kind with no fields, as an RdUsageReferenceType.
 * Its marshaller writes nothing and reads nothing, so only the type itself is conveyed, every
 * instance equals every other, and all of them hash to 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FrontendUrlPathSegmentUsageReference (
    
) : RdUsageReferenceType()
{
    /**
     * Prints the name line and then the closing parenthesis, with no indented block because there
     * are no fields.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendUrlPathSegmentUsageReference (")
        printer.print(")")
    }
    
    companion object : IMarshaller<FrontendUrlPathSegmentUsageReference> {
        override val _type: KClass<FrontendUrlPathSegmentUsageReference> = FrontendUrlPathSegmentUsageReference::class
        override val id: RdId get() = RdId(4807120294560399566)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendUrlPathSegmentUsageReference  {
            // A fresh instance is returned without touching the buffer, matching write, which
            // emits no bytes.
            return FrontendUrlPathSegmentUsageReference(
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendUrlPathSegmentUsageReference)  {
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // With no fields to compare, passing this class check is enough for two instances to be
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as FrontendUrlPathSegmentUsageReference
        
        return true
    }
    
    override fun hashCode(): Int  {
        // The constant 0 is consistent with equals, which treats all instances as equal.
        val __r = 0
        return __r
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
