/*
 * Holds the port for a launch target and serializes it with a marshaller that writes that port as
 * a single Int and reads it back into a new object. Equality is by exact class plus port, and the
 * hash and the printed form also use the port.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class XamarinMacStartInfo (
    port: Int
) : XamarinStartInfoBase(port)
{
    //companion
    
    companion object : IMarshaller<XamarinMacStartInfo> {
        override val _type: KClass<XamarinMacStartInfo> = XamarinMacStartInfo::class
        override val id: RdId get() = RdId(8149650740641368936)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinMacStartInfo  {
            // This reads the same single Int that write emits, and no other data follows for this
            // class.
            val port = buffer.readInt()
            return XamarinMacStartInfo(port)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinMacStartInfo)  {
            buffer.writeInt(value.port)
        }
        
        
    }
    //methods
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because other::class is compared, a subclass or sibling with the same port is rejected.
        if (other == null || other::class != this::class) return false
        
        other as XamarinMacStartInfo
        
        if (port != other.port) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The hash is the port itself, for example 62078 for port 62078.
        __r = __r*31 + port.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinMacStartInfo (")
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
