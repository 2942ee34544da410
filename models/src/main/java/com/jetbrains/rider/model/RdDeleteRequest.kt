/*
 * Carries a full path and a disableUndo flag, written to the buffer as a string followed by a
 * boolean and read back in that same order. Equality and hashing use both fields, and print lists
 * them one per line inside an indented block. Changing the order in read or in write alone would
 * make read misinterpret the bytes.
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

data class RdDeleteRequest (
    val fullPath: String,
    val disableUndo: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdDeleteRequest> {
        override val _type: KClass<RdDeleteRequest> = RdDeleteRequest::class
        override val id: RdId get() = RdId(4392004940151115967)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDeleteRequest  {
            val fullPath = buffer.readString()
            // This has to come after readString because write emits the path first.
            val disableUndo = buffer.readBool()
            return RdDeleteRequest(fullPath, disableUndo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDeleteRequest)  {
            buffer.writeString(value.fullPath)
            buffer.writeBool(value.disableUndo)
        }
        
        private fun printFields(value: RdDeleteRequest, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("fullPath = "); value.fullPath.print(printer); indent.println()
            indent.print("disableUndo = "); value.disableUndo.print(printer); indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdDeleteRequest
        
        if (fullPath != other.fullPath) return false
        // Two requests for the same path are still unequal if only their disableUndo flags differ.
        if (disableUndo != other.disableUndo) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + fullPath.hashCode()
        // For fullPath "a" and disableUndo true, the first step gives 97 and this one gives 97*31
        // + 1231 = 4238.
        __r = __r*31 + disableUndo.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDeleteRequest (")
        printer.indent { 
            printFields(this@RdDeleteRequest, printer, this)
        }
        printer.print(")")
    }
}
