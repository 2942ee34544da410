/*
 * Carries a profiling request: an optional process id, an optional heuristic path, a required
 * arguments string, an optional version and a ConfigurationView. The companion marshaller writes
 * these five fields in a fixed order. Nullable fields go out as a flag plus the value, `arguments`
 * as a bare string, and `configurationView` through ConfigurationView's own marshaller. `read`
 * consumes them in exactly that order, so adding, removing or reordering a field means changing
 * both methods together. `equals`, `hashCode`, `print` and `toString` all cover the same five
 * fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class UnityProfileRequest (
    val pid: Int?,
    val heuristicPath: String?,
    val arguments: String,
    val version: String?,
    val configurationView: ConfigurationView
) : IPrintable {
    //companion
    
    companion object : IMarshaller<UnityProfileRequest> {
        override val _type: KClass<UnityProfileRequest> = UnityProfileRequest::class
        override val id: RdId get() = RdId(-5381882426628201368)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UnityProfileRequest  {
            // `pid` is a nullable Int, so a null pid costs only the false flag and no integer is
            // read.
            val pid = if (buffer.readBoolean()) buffer.readInt() else null
            val heuristicPath = if (buffer.readBoolean()) buffer.readString() else null
            // `arguments` is non-null and has no presence flag; reading a flag here, or omitting
            // it in `write`, would shift every later field.
            val arguments = buffer.readString()
            val version = if (buffer.readBoolean()) buffer.readString() else null
            // This delegates to ConfigurationView's companion with the same context, and it reads
            // whatever bytes that marshaller consumes. It comes last, matching `write`.
            val configurationView = ConfigurationView.read(ctx, buffer)
            return UnityProfileRequest(pid, heuristicPath, arguments, version, configurationView)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UnityProfileRequest)  {
            buffer.writeNullable(value.pid) { buffer.writeInt(it) }
            buffer.writeNullable(value.heuristicPath) { buffer.writeString(it) }
            // Written without `writeNullable`, to match the flagless `readString` in `read`.
            buffer.writeString(value.arguments)
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            // This must stay after `version`, because `read` expects ConfigurationView's bytes at
            // the end.
            ConfigurationView.write(ctx, buffer, value.configurationView)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as UnityProfileRequest
        
        if (pid != other.pid) return false
        if (heuristicPath != other.heuristicPath) return false
        if (arguments != other.arguments) return false
        if (version != other.version) return false
        // This relies on ConfigurationView's own `equals`.
        if (configurationView != other.configurationView) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The fold is order-sensitive and null fields add 0. For example, with pid null, the
        // running value after this step is 0*31+0 = 0.
        __r = __r*31 + if (pid != null) pid.hashCode() else 0
        __r = __r*31 + if (heuristicPath != null) heuristicPath.hashCode() else 0
        // `arguments` and `configurationView` are non-null, so they are hashed directly without a
        // null branch.
        __r = __r*31 + arguments.hashCode()
        __r = __r*31 + if (version != null) version.hashCode() else 0
        __r = __r*31 + configurationView.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UnityProfileRequest (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("heuristicPath = "); heuristicPath.print(printer); println()
            print("arguments = "); arguments.print(printer); println()
            print("version = "); version.print(printer); println()
            print("configurationView = "); configurationView.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "UnityProfileRequest(pid=$pid, heuristicPath=$heuristicPath, arguments=$arguments, version=$version, configurationView=$configurationView)"
}
