/*
 * Holds the hot reload entry points and assembly names as an immutable data class. Its marshaller
 * serializes the two lists one after the other, first the entry points and then the assemblies,
 * and read decodes them in that same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds information about the hot reload.
 *
 * @property entryPoints The entry points.
 * @property assemblies The assemblies.
 */
data class RdHotReloadInfo (
    val entryPoints: List<RdEntryPointInfo>,
    val assemblies: List<String>
) : IPrintable {
    
    /**
     * Entry points are delegated to RdEntryPointInfo's own marshaller, and assemblies are plain
     * strings.
     */
    companion object : IMarshaller<RdHotReloadInfo> {
        override val _type: KClass<RdHotReloadInfo> = RdHotReloadInfo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(7802782942576675951L)
        
        /**
         * The entry point list must be read first to match write; reading the string list first
         * would misparse the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotReloadInfo = RdHotReloadInfo(
            buffer.readList { RdEntryPointInfo.read(ctx, buffer) },
            buffer.readList { buffer.readString() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotReloadInfo)  {
            buffer.writeList(value.entryPoints) { v -> RdEntryPointInfo.write(ctx, buffer, v) }
            buffer.writeList(value.assemblies) { v -> buffer.writeString(v) }
        }
        
        
    }
    /**
     * Prints both lists by name inside an indented block.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHotReloadInfo (")
        printer.indent {
            print("entryPoints = "); entryPoints.print(printer); println()
            print("assemblies = "); assemblies.print(printer); println()
        }
        printer.print(")")
    }
}
