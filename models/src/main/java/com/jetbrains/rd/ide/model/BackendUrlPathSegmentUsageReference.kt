/*
 * Declares a usage-reference kind with no fields, whose companion serves as its marshaller. Since
 * the class carries no data, write puts nothing into the buffer and read just builds a fresh
 * instance, so only the type itself carries meaning. Equality, hashing and printing follow the
 * same data-free pattern.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackendUrlPathSegmentUsageReference : RdUsageReferenceType()  {
    //companion
    
    companion object : IMarshaller<BackendUrlPathSegmentUsageReference> {
        override val _type: KClass<BackendUrlPathSegmentUsageReference> = BackendUrlPathSegmentUsageReference::class
        override val id: RdId get() = RdId(6368560665362371210)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendUrlPathSegmentUsageReference {
            return BackendUrlPathSegmentUsageReference()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendUrlPathSegmentUsageReference)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact runtime class counts, so any two instances of this class are equal and a
        // subclass instance never is; the constant hash of 0 keeps hashCode consistent with that.
        if (other?.javaClass != javaClass) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendUrlPathSegmentUsageReference (")
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
