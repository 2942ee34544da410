/*
 * Wraps one nullable RdNuGetResponse as a success case of RdNuGetResponseWrapper. The value is
 * serialized behind a null marker and written polymorphically, so the concrete response subtype is
 * carried across. Equality and hashing depend only on response.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNuGetSuccess (
    val response: RdNuGetResponse?
)
 : RdNuGetResponseWrapper() {
    //companion
    
    companion object : IMarshaller<RdNuGetSuccess> {
        override val _type: KClass<RdNuGetSuccess> = RdNuGetSuccess::class
        override val id: RdId get() = RdId(-7922889526916387015L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetSuccess {
            // readNullable reads the presence marker first and calls the polymorphic read only
            // when a value follows; otherwise response is null.
            val response = buffer.readNullable { ctx.serializers.readPolymorphic<RdNuGetResponse>(ctx, buffer, RdNuGetResponse) }
            return RdNuGetSuccess(response)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetSuccess)  {
            buffer.writeNullable(value.response) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance of any subclass is never equal to this one,
        // even with the same response.
        if (other == null || other::class != this::class) return false
        
        if (response != (other as RdNuGetSuccess).response) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null response gives 0. Otherwise the result is 0*31 plus response.hashCode(), which is
        // just the response's hash.
        __r = __r*31 + if (response != null) response.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetSuccess (")
        printer.indent {
            print("response = "); response.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print in single-line mode, so toString and pretty printing cannot drift apart.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
