/*
 * Represents a request that carries no fields. The marshaller's write puts nothing in the buffer
 * and its read consumes nothing, building a new instance each time. Any two instances of exactly
 * this class are equal and share the hash 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSaveAllRequest (
) : RdRequest(){
    //companion

    companion object : IMarshaller<RdSaveAllRequest> {
        override val _type: KClass<RdSaveAllRequest> = RdSaveAllRequest::class
        override val id: RdId get() = RdId(1455349497637873680)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSaveAllRequest  {
            // No bytes are read, so the buffer position is unchanged after this call.
            return RdSaveAllRequest()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSaveAllRequest)  {

        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdSaveAllRequest

        // With no fields to compare, a matching class is enough for equality, which agrees with
        // the constant hash of 0.
        return true
    }
    //hash code trait
    override fun hashCode(): Int = 0
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printed form is just the class name followed by empty parentheses.
        printer.println("RdSaveAllRequest (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
