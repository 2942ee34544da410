/*
 * Carries an attach request made of a process id, an executable string and a ConfigurationView,
 * along with the marshaller that writes and reads those three fields in that order. Equality,
 * hashing and printing all use the same three fields.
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

/**
 * The explicit equals and hashCode below replace the versions a data class would otherwise
 * generate.
 */
data class DotAttachRequest (
    val pid: Int,
    val exe: String,
    val configurationView: ConfigurationView
) : IPrintable {
    
    companion object : IMarshaller<DotAttachRequest> {
        override val _type: KClass<DotAttachRequest> = DotAttachRequest::class
        override val id: RdId get() = RdId(80521868484672500L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotAttachRequest)  {
            buffer.writeInt(value.pid)
            buffer.writeString(value.exe)
            // ConfigurationView is written with its own marshaller rather than polymorphically, so
            // no type tag is stored and read must use the same marshaller.
            ConfigurationView.write(ctx, buffer, value.configurationView)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotAttachRequest  {
            val pid = buffer.readInt()
            val exe = buffer.readString()
            val configurationView = ConfigurationView.read(ctx, buffer)
            return DotAttachRequest(pid, exe, configurationView)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DotAttachRequest
        
        if (pid != other.pid) return false
        if (exe != other.exe) return false
        if (configurationView != other.configurationView) return false
        
        return true
    }
    /**
     * With pid 5, exe hash e and configurationView hash c, the steps give 5, then 155+e, then
     * 4805+31e+c, wrapping on Int overflow.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + pid.hashCode()
        __r = __r*31 + exe.hashCode()
        __r = __r*31 + configurationView.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("DotAttachRequest (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("exe = "); exe.print(printer); println()
            print("configurationView = "); configurationView.print(printer); println()
        }
        printer.print(")")
    }
}
