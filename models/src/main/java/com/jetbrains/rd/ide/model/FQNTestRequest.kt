/*
 * Describes a test request that names its target by a fully qualified name, as one kind of
 * TestRequestArgs. It carries the rd marshaller that writes and reads that single string.
 * Equality, hashing and printing all rest on the same field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FQNTestRequest (
    val fullyQualifiedName: String
) : TestRequestArgs() {
    
    companion object : IMarshaller<FQNTestRequest> {
        override val _type: KClass<FQNTestRequest> = FQNTestRequest::class
        override val id: RdId get() = RdId(-2330631340840092787L)
        
        /**
         * Reads back the one string that write puts in the buffer, so the two methods must stay in
         * step.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FQNTestRequest  {
            val fullyQualifiedName = buffer.readString()
            return FQNTestRequest(fullyQualifiedName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FQNTestRequest)  {
            buffer.writeString(value.fullyQualifiedName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Two requests are equal only when their names match. hashCode folds in that same name, so
        // equal requests hash alike.
        if (other == null || other::class != this::class) return false
        
        other as FQNTestRequest
        
        if (fullyQualifiedName != other.fullyQualifiedName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + fullyQualifiedName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("FQNTestRequest (")
        printer.indent {
            print("fullyQualifiedName = "); fullyQualifiedName.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders the same layout as print, but through a single-line printer, so the result fits on
     * one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
