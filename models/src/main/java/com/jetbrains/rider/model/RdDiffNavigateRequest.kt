/*
 * Holds an integer id and a focus flag as an immutable value sent over the protocol. It is written
 * as an int followed by a boolean and read back in that order. print shows both fields inside the
 * type's name.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDiffNavigateRequest (
    val id: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiffNavigateRequest> {
        override val _type: KClass<RdDiffNavigateRequest> = RdDiffNavigateRequest::class
        /**
         * This id is the marshaller's type identifier, separate from the instance property id:
         * Int, which is the first field written for each value.
         */
        override val id: RdId get() = RdId(-9081030210267793612)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffNavigateRequest  {
            val id = buffer.readInt()
            // The flag must be read after the int to match the order in write.
            val requestFocus = buffer.readBool()
            return RdDiffNavigateRequest(id, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffNavigateRequest)  {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiffNavigateRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
