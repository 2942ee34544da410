/*
 * A request carrying a Long id and a Boolean flag. Its companion marshaller writes the id as a
 * long, then the flag as a bool, and reads them back in that same order. Equality and hashing
 * cover both fields, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PatchEngineCheckIsSlowRequest (
    val id: Long,
    val isSlow: Boolean
)  : RdRequest() {
    //companion
    
    companion object : IMarshaller<PatchEngineCheckIsSlowRequest> {
        override val _type: KClass<PatchEngineCheckIsSlowRequest> = PatchEngineCheckIsSlowRequest::class
        /**
         * This id names the type on the wire. It is separate from the instance's Long id field,
         * which read and write below handle.
         */
        override val id: RdId get() = RdId(3163103628405793939L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PatchEngineCheckIsSlowRequest {
            // The long must be read before the bool to mirror write; swapping the order on either
            // side would misread both fields.
            val id = buffer.readLong()
            val isSlow = buffer.readBool()
            return PatchEngineCheckIsSlowRequest(id, isSlow)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PatchEngineCheckIsSlowRequest)  {
            buffer.writeLong(value.id)
            buffer.writeBool(value.isSlow)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as PatchEngineCheckIsSlowRequest
        if (id != other.id) return false
        if (isSlow != other.isSlow) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Worked example: id = 2 and isSlow = true give 0*31 + 2 = 2, then 2*31 + 1231 = 1293,
        // because true hashes to 1231.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + isSlow.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PatchEngineCheckIsSlowRequest (")
        printer.indent {
            // Fields print in declaration order, each on its own indented line inside the
            // parentheses.
            print("id = "); id.print(printer); println()
            print("isSlow = "); isSlow.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
