/*
 * Describes a hot reload target, made up of numeric id and port, a host address string, entry
 * points and assembly names, and moves it over an rd protocol connection. The companion object
 * writes and reads the fields in one fixed order. It uses RdEntryPointInfo's own marshaller for
 * each entry point. The class also gives value equality, hashing and a multi-line pretty-printed
 * form over all five fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.RdEntryPointInfo
import kotlin.reflect.KClass

data class HotReloadInfo (
    val id: Int,
    val port: Int,
    val hostAddresses: kotlin.String,
    val entryPoint: List<RdEntryPointInfo>,
    val assemblies: List<kotlin.String>
) : IPrintable {
    
    /**
     * The companion serves as the marshaller for this class and exposes its runtime class and a
     * fixed RdId for the framework.
     */
    companion object : IMarshaller<HotReloadInfo> {
        override val _type: KClass<HotReloadInfo> = HotReloadInfo::class
        override val id: RdId get() = RdId(7053941100913508545)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HotReloadInfo  {
            // The fields are read in exactly the order that write emits them, so the two methods
            // must change together or values would land in the wrong fields.
            val id = buffer.readInt()
            val port = buffer.readInt()
            val hostAddresses = buffer.readString()
            // Each list element is decoded by the element type's own read, so an empty list simply
            // yields an empty List.
            val entryPoint = buffer.readList { RdEntryPointInfo.read(ctx, buffer) }
            val assemblies = buffer.readList { buffer.readString() }
            return HotReloadInfo(id, port, hostAddresses, entryPoint, assemblies)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HotReloadInfo)  {
            buffer.writeInt(value.id)
            buffer.writeInt(value.port)
            buffer.writeString(value.hostAddresses)
            buffer.writeList(value.entryPoint) { v -> RdEntryPointInfo.write(ctx, buffer, v) }
            buffer.writeList(value.assemblies) { v -> buffer.writeString(v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This requires the exact same runtime class, not just an instance of HotReloadInfo.
        if (other == null || other::class != this::class) return false
        
        other as HotReloadInfo
        
        if (id != other.id) return false
        if (port != other.port) return false
        if (hostAddresses != other.hostAddresses) return false
        if (entryPoint != other.entryPoint) return false
        if (assemblies != other.assemblies) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in order with factor 31, so for example id 1 and port 2 give
        // 0*31+1=1, then 1*31+2=33 before the remaining fields are added.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + port.hashCode()
        __r = __r*31 + hostAddresses.hashCode()
        __r = __r*31 + entryPoint.hashCode()
        __r = __r*31 + assemblies.hashCode()
        return __r
    }
    /**
     * Prints one field per indented line between the opening and closing parentheses, and leaves
     * no newline after the final ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("HotReloadInfo (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("port = "); port.print(printer); println()
            print("hostAddresses = "); hostAddresses.print(printer); println()
            print("entryPoint = "); entryPoint.print(printer); println()
            print("assemblies = "); assemblies.print(printer); println()
        }
        printer.print(")")
    }
}
