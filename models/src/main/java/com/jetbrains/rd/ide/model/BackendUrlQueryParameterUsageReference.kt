/*
 * Declares a usage-reference kind with no fields, and its companion acts as the marshaller. Write
 * emits zero bytes and read rebuilds a new instance, so only which type is sent matters. Equality,
 * hashing and printing need no state either.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BackendUrlQueryParameterUsageReference : RdUsageReferenceType()  {
    //companion
    
    companion object : IMarshaller<BackendUrlQueryParameterUsageReference> {
        override val _type: KClass<BackendUrlQueryParameterUsageReference> = BackendUrlQueryParameterUsageReference::class
        override val id: RdId get() = RdId(143271709585095321)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendUrlQueryParameterUsageReference {
            return BackendUrlQueryParameterUsageReference()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendUrlQueryParameterUsageReference)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes makes every two instances equal, which matches the hash of 0
        // that hashCode always returns.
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
        printer.println("BackendUrlQueryParameterUsageReference (")
        printer.print(")")
    }
    
    override fun toString(): String {
        // Routes toString through print on a single-line printer, so both produce their text from
        // one place.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
