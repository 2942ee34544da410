/*
 * Describes a launch target that carries only a port and moves it through an rd buffer. The
 * companion marshaller writes the inherited port as one Int, and read takes one Int back, so the
 * two must stay in step. Equality, hashing and printing rest on that port alone.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class XamarinIOSRemoteUsbStartInfo (
    port: Int
) : XamarinStartInfoBase(port)
{
    //companion
    
    companion object : IMarshaller<XamarinIOSRemoteUsbStartInfo> {
        override val _type: KClass<XamarinIOSRemoteUsbStartInfo> = XamarinIOSRemoteUsbStartInfo::class
        override val id: RdId get() = RdId(7771604705534847352)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinIOSRemoteUsbStartInfo  {
            val port = buffer.readInt()
            return XamarinIOSRemoteUsbStartInfo(port)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinIOSRemoteUsbStartInfo)  {
            // Only the port is written, so adding a field here needs a matching read in read.
            buffer.writeInt(value.port)
        }
        
        
    }
    //methods
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a XamarinIOSWiFiStartInfo with the same port is not
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as XamarinIOSRemoteUsbStartInfo
        
        if (port != other.port) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result equals port.hashCode(), so port 9000 hashes to 9000.
        __r = __r*31 + port.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinIOSRemoteUsbStartInfo (")
        printer.indent {
            print("port = "); port.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
