/*
 * Holds a session id and a connection address in a data class, with a marshaller that writes and
 * reads both as strings, sessionId first. print gives a multi-line layout, while toString, equals
 * and hashCode are Kotlin's data-class versions.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CreateServerResult(
    val sessionId: String,
    val connectionAddress: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CreateServerResult> {
        override val _type: KClass<CreateServerResult> = CreateServerResult::class
        override val id: RdId get() = RdId(-7616578993118282289)
        
        /**
         * Reads in the same order that write uses; swapping the two reads would put the address
         * into sessionId.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CreateServerResult  {
            val sessionId = buffer.readString()
            val connectionAddress = buffer.readString()
            return CreateServerResult(sessionId, connectionAddress)
        }
        
        override fun  write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CreateServerResult)  {
            buffer.writeString(value.sessionId)
            buffer.writeString(value.connectionAddress)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CreateServerResult (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("connectionAddress = "); connectionAddress.print(printer); println()
        }
        printer.print(")")
    }
}
