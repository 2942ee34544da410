/*
 * Carries a request to resolve references: a session number, a list of file numbers, a thread
 * count and an include flag. Its companion marshaller writes and reads these as a fixed sequence
 * of primitive values. Read and write must visit the four fields in the same order, since nothing
 * in the stream marks where one field ends and the next begins. print lists the same fields inside
 * an indented block between the class name and a closing parenthesis.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RadResolveReferencesParams (
    val sessionId: Int,
    val files: List<Int>,
    val threads: Int,
    val withIncludes: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RadResolveReferencesParams> {
        override val _type: KClass<RadResolveReferencesParams> = RadResolveReferencesParams::class
        override val id: RdId get() = RdId(4877371617644030680)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadResolveReferencesParams  {
            // Take sessionId 3, files [1, 2], threads 4 and withIncludes true. Write emits int 3,
            // then the list 1, 2, then int 4, then boolean true. These reads consume the values in
            // that order to rebuild an equal instance, and any change to one side's order shifts
            // every later field.
            val sessionId = buffer.readInt()
            val files = buffer.readList { buffer.readInt() }
            val threads = buffer.readInt()
            val withIncludes = buffer.readBool()
            return RadResolveReferencesParams(sessionId, files, threads, withIncludes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadResolveReferencesParams)  {
            buffer.writeInt(value.sessionId)
            buffer.writeList(value.files) { v -> buffer.writeInt(v) }
            buffer.writeInt(value.threads)
            buffer.writeBool(value.withIncludes)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadResolveReferencesParams (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("files = "); files.print(printer); println()
            print("threads = "); threads.print(printer); println()
            print("withIncludes = "); withIncludes.print(printer); println()
        }
        printer.print(")")
    }
}
