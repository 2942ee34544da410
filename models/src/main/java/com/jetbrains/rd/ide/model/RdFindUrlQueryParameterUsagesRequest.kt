/*
 * Holds a query-parameter name together with a list of URL resolve requests. The companion
 * marshaller moves it through an rd protocol buffer, and the class also provides value equality,
 * hashing and pretty printing. The companion's read must take the fields in exactly the order
 * write emits them: the list first, then the name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindUrlQueryParameterUsagesRequest (
    val resolveRequests: List<RdUrlResolveRequest>,
    val parameterName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFindUrlQueryParameterUsagesRequest> {
        override val _type: KClass<RdFindUrlQueryParameterUsagesRequest> = RdFindUrlQueryParameterUsagesRequest::class
        /**
         * Fixed identifier that this marshaller reports on every get; neither read nor write puts
         * it into the buffer.
         */
        override val id: RdId get() = RdId(-8395365734484031829L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindUrlQueryParameterUsagesRequest  {
            // Each list element is decoded by RdUrlResolveRequest's own marshaller with the same
            // context, so a format change there also changes this layout.
            val resolveRequests = buffer.readList { RdUrlResolveRequest.read(ctx, buffer) }
            val parameterName = buffer.readString()
            return RdFindUrlQueryParameterUsagesRequest(resolveRequests, parameterName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindUrlQueryParameterUsagesRequest)  {
            buffer.writeList(value.resolveRequests) { v -> RdUrlResolveRequest.write(ctx, buffer, v) }
            buffer.writeString(value.parameterName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check means an instance of any subclass
        // never equals this one, which keeps equality symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdFindUrlQueryParameterUsagesRequest
        
        if (resolveRequests != other.resolveRequests) return false
        if (parameterName != other.parameterName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Standard fold with a multiplier of 31: starting from 0, the result is the list hash
        // times 31 plus the name hash, so equal fields give equal hashes, as equals requires.
        __r = __r*31 + resolveRequests.hashCode()
        __r = __r*31 + parameterName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFindUrlQueryParameterUsagesRequest (")
        // Lines written inside this block are indented one level, so nested list output appears
        // inside the parentheses.
        printer.indent {
            print("resolveRequests = "); resolveRequests.print(printer); println()
            print("parameterName = "); parameterName.print(printer); println()
        }
        printer.print(")")
    }
}
