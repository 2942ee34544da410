/*
 * Bundles several single-package install requests into one message. It encodes the list as a count
 * followed by each element through RdNuGetInstallOneRequest's marshaller, and reading reverses
 * this to return a new list in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetInstallRequest (
    val subRequests: List<RdNuGetInstallOneRequest>
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetInstallRequest> {
        override val _type: KClass<RdNuGetInstallRequest> = RdNuGetInstallRequest::class
        override val id: RdId get() = RdId(8701297920613374078)
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetInstallRequest)  {
            // The size goes first so read knows how many elements follow, and an empty list writes
            // just 0.
            buffer.writeInt(value.subRequests.size); for(i in value.subRequests) RdNuGetInstallOneRequest.write(ctx, buffer, i)
        }
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetInstallRequest  {
            // A negative count throws before any allocation. Otherwise the count presizes the
            // ArrayList, so a count of 2 reads two elements in turn, each taking an int and two
            // strings.
            val subRequests = buffer.run {val length = readInt(); if (length < 0) throw NullPointerException("Length of array is negative: $length"); val list = ArrayList<RdNuGetInstallOneRequest>(length); for(i in 0 until length) list.add(RdNuGetInstallOneRequest.read(ctx, buffer)); list}
            return RdNuGetInstallRequest(subRequests)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetInstallRequest (")
        printer.indent {
            // The list is printed through the library's print extension.
            print("subRequests = "); subRequests.print(printer); println()
        }
        printer.print(")")
    }
}
