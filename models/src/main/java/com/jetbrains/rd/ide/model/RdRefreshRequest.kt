/*
 * RdRefreshRequest is a request with no fields of its own. Its marshaller writes nothing and reads
 * back a fresh instance. Any two instances compare equal and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRefreshRequest : RdRequest() {
    
    companion object : IMarshaller<RdRefreshRequest> {
        override val _type: KClass<RdRefreshRequest> = RdRefreshRequest::class
        override val id: RdId get() = RdId(-1759724366970555335)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRefreshRequest  {
            // The buffer is not touched because write emits no bytes for this type.
            return RdRefreshRequest()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRefreshRequest)  {
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With no fields to compare, any two RdRefreshRequest objects are equal once their classes
        // match.
        if (other == null || other::class != this::class) return false
        
        other as RdRefreshRequest
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // A constant 0 keeps hashCode consistent with equals, since all instances are equal.
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRefreshRequest (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
