/*
 * Holds the settings for attaching to one process by pid and moves them through an rd framework
 * buffer by way of the companion marshaller. read and write must handle the fields in the same
 * order: the optional configuration, three flags, the pid, the optional path and the auto-attach
 * flag. Changing one side alone shifts every later field. print writes each field on its own
 * indented line for readable output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdConfigurationAndPlatform
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AttachProcessArgs (
    val buildConfigurationId: com.jetbrains.rd.ide.model.RdConfigurationAndPlatform?,
    val debug: Boolean,
    val monitoring: Boolean,
    val native: Boolean,
    val pid: Int,
    val exePath: String?,
    val isAutoAttach: Boolean
) : IPrintable {
    
    companion object : IMarshaller<AttachProcessArgs> {
        override val _type: KClass<AttachProcessArgs> = AttachProcessArgs::class
        /**
         * A new RdId is built on each access, always from the same constant, so every read of id
         * gives an equal value for this type.
         */
        override val id: RdId get() = RdId(-691218561681774444)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AttachProcessArgs  {
            // This mirrors writeNullable at the write side: a presence boolean comes first, and
            // the configuration body follows only when it is true.
            val buildConfigurationId = if (buffer.readBoolean()) RdConfigurationAndPlatform.read(ctx, buffer) else null
            val debug = buffer.readBool()
            val monitoring = buffer.readBool()
            val native = buffer.readBool()
            // The pid has no presence flag, so it is always written and read as a plain Int, and
            // zero goes through unchanged.
            val pid = buffer.readInt()
            val exePath = if (buffer.readBoolean()) buffer.readString() else null
            val isAutoAttach = buffer.readBool()
            return AttachProcessArgs(buildConfigurationId, debug, monitoring, native, pid, exePath, isAutoAttach)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AttachProcessArgs)  {
            buffer.writeNullable(value.buildConfigurationId) { RdConfigurationAndPlatform.write(ctx, buffer, it) }
            buffer.writeBool(value.debug)
            buffer.writeBool(value.monitoring)
            buffer.writeBool(value.native)
            buffer.writeInt(value.pid)
            buffer.writeNullable(value.exePath) { buffer.writeString(it) }
            buffer.writeBool(value.isAutoAttach)
        }
        
        
    }
    /**
     * The closing parenthesis is printed without a newline, so the caller decides what follows it.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("AttachProcessArgs (")
        printer.indent {
            print("buildConfigurationId = "); buildConfigurationId.print(printer); println()
            print("debug = "); debug.print(printer); println()
            print("monitoring = "); monitoring.print(printer); println()
            print("native = "); native.print(printer); println()
            print("pid = "); pid.print(printer); println()
            print("exePath = "); exePath.print(printer); println()
            print("isAutoAttach = "); isAutoAttach.print(printer); println()
        }
        printer.print(")")
    }
}
