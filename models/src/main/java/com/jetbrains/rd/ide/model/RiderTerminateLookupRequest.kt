/*
 * A request that carries one integer lookup id. Its companion object is the marshaller: `write`
 * puts `lookupId` into the buffer as a single int, and `read` takes it back out into a new
 * instance. Equality, hashing and pretty-printing are all based on that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RiderTerminateLookupRequest (
    val lookupId: Int
) : RdRequest() {
    
    /**
     * The reads in `read` must match the writes in `write` in number and order. Adding a field
     * means changing both methods together.
     */
    companion object : IMarshaller<RiderTerminateLookupRequest> {
        override val id: RdId
            get() = RdId(8546820890634361307L)
        
        override val _type: KClass<RiderTerminateLookupRequest> = RiderTerminateLookupRequest::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTerminateLookupRequest  {
            val lookupId = buffer.readInt()
            return RiderTerminateLookupRequest(lookupId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTerminateLookupRequest)  {
            buffer.writeInt(value.lookupId)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing `::class` values, rather than using `is`, means an instance of a subclass
        // never equals an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RiderTerminateLookupRequest
        
        if (lookupId != other.lookupId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The hash starts from 0, so with one field the result is just `lookupId.hashCode()`. For
        // example, lookupId 7 gives 7.
        __r = __r*31 + lookupId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RiderTerminateLookupRequest (")
        printer.indent {
            print("lookupId = "); lookupId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * `singleLine()` makes the `print` layout collapse onto one line for logs and debugging.
     */
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
