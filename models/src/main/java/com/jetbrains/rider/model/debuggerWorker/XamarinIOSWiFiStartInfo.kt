/*
 * Models a launch target identified by a port, with its own marshaller that turns it into one Int
 * on an rd buffer and back. read builds a new instance from the Int that write emits, and equals,
 * hashCode and print all use only that port.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class XamarinIOSWiFiStartInfo (
    port: Int
) : XamarinStartInfoBase(port)
{
    //companion
    
    companion object : IMarshaller<XamarinIOSWiFiStartInfo> {
        override val _type: KClass<XamarinIOSWiFiStartInfo> = XamarinIOSWiFiStartInfo::class
        /**
         * This is the RdId the marshaller reports for this exact class, and it differs from the
         * ids of the other start-info classes here.
         */
        override val id: RdId get() = RdId(-5972326144978917963)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinIOSWiFiStartInfo  {
            val port = buffer.readInt()
            return XamarinIOSWiFiStartInfo(port)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinIOSWiFiStartInfo)  {
            buffer.writeInt(value.port)
        }
        
        
    }
    //methods
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes, not just ports, keeps this unequal to a XamarinMacStartInfo on the
        // same port.
        if (other == null || other::class != this::class) return false
        
        other as XamarinIOSWiFiStartInfo
        
        if (port != other.port) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + port.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinIOSWiFiStartInfo (")
        printer.indent {
            print("port = "); port.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // It renders through print in single-line mode rather than in print's multi-line layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
