/*
 * Holds descriptive data about one process and moves it through an rd framework buffer by way of
 * the companion marshaller. That data is its name, command line, pid, several text fields, a
 * runtime and a list of configuration ids. Every field is non-null, so unlike AttachProcessArgs no
 * presence flags are written. read and write must visit the fields in the same order. The runtime
 * travels as its enum ordinal, so both peers need the same constant order in Runtime.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AttachProcessInfo (
    val processName: String,
    val commandLine: String,
    val pid: Int,
    val coreId: String,
    val version: String,
    val user: String,
    val instructionSet: String,
    val runtime: Runtime,
    val configurations: List<ConfigurationId>
) : IPrintable {
    
    companion object : IMarshaller<AttachProcessInfo> {
        override val _type: KClass<AttachProcessInfo> = AttachProcessInfo::class
        override val id: RdId get() = RdId(-691218561681539995)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AttachProcessInfo  {
            val processName = buffer.readString()
            val commandLine = buffer.readString()
            val pid = buffer.readInt()
            val coreId = buffer.readString()
            val version = buffer.readString()
            val user = buffer.readString()
            val instructionSet = buffer.readString()
            val runtime = buffer.readEnum<Runtime>()
            // Each element is decoded by ConfigurationId.read in the order writeList emitted them,
            // so an empty list comes back as an empty list.
            val configurations = buffer.readList { ConfigurationId.read(ctx, buffer)}
            return AttachProcessInfo(processName, commandLine, pid, coreId, version, user, instructionSet, runtime, configurations)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AttachProcessInfo)  {
            buffer.writeString(value.processName)
            buffer.writeString(value.commandLine)
            buffer.writeInt(value.pid)
            buffer.writeString(value.coreId)
            buffer.writeString(value.version)
            buffer.writeString(value.user)
            buffer.writeString(value.instructionSet)
            // Only the ordinal is sent. Reordering or inserting Runtime constants changes which
            // constant a given Int decodes to on the reading side.
            buffer.writeInt(value.runtime.ordinal)
            buffer.writeList(value.configurations) { v -> ConfigurationId.write(ctx, buffer, v) }
        }
        
        
    }
    /**
     * Follows the same layout as AttachProcessArgs.print, with the list and the enum printed
     * through their own print extensions.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("AttachProcessInfo (")
        printer.indent {
            print("processName = "); processName.print(printer); println()
            print("commandLine = "); commandLine.print(printer); println()
            print("pid = "); pid.print(printer); println()
            print("coreId = "); coreId.print(printer); println()
            print("version = "); version.print(printer); println()
            print("user = "); user.print(printer); println()
            print("instructionSet = "); instructionSet.print(printer); println()
            print("runtime = "); runtime.print(printer); println()
            print("configurations = "); configurations.print(printer); println()
        }
        printer.print(")")
    }
}
