/*
 * Carries the settings for starting a process across an rd protocol connection, and converts them
 * to and from a binary buffer. The companion's read and write must handle the six fields in the
 * same order. Each nullable field is preceded by a boolean presence flag, so read checks that flag
 * before it reads the value. print writes every field, one per line, inside an indented block for
 * debugging output.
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

data class StartingProcessArgs (
    val buildConfigurationId: RdConfigurationAndPlatform?,
    val debug: Boolean,
    val exePath: String,
    val env: StartingEnvironmentVars,
    val pid: Int?,
    val withDebugAutoAttach: Boolean
 ) : IPrintable {
    //companion
    
    companion object : IMarshaller<StartingProcessArgs> {
        override val _type: KClass<StartingProcessArgs> = StartingProcessArgs::class
        /**
         * A getter, so a new RdId holding the same constant is built on each access; the
         * serializer uses it to identify this type.
         */
        override val id: RdId get() = RdId(3268797098120340601)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartingProcessArgs  {
            // A true flag means a configuration follows; false yields null and reads nothing more
            // for this field, so the next byte read is the debug flag.
            val buildConfigurationId = if (buffer.readBoolean()) RdConfigurationAndPlatform.read(ctx, buffer) else null
            val debug = buffer.readBool()
            val exePath = buffer.readString()
            val env = StartingEnvironmentVars.read(ctx, buffer)
            // Same flag-then-value pattern as buildConfigurationId, applied to an Int.
            val pid = if (buffer.readBoolean()) buffer.readInt() else null
            val withDebugAutoAttach = buffer.readBool()
            return StartingProcessArgs(buildConfigurationId, debug, exePath, env, pid, withDebugAutoAttach)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartingProcessArgs)  {
            // writeNullable emits the presence flag that read consumes with readBoolean;
            // reordering these writes without changing read would misalign every later field.
            buffer.writeNullable(value.buildConfigurationId) { writeBuildConfigurationId(ctx, buffer, it) }
            buffer.writeBool(value.debug)
            buffer.writeString(value.exePath)
            StartingEnvironmentVars.write(ctx, buffer, value.env)
            buffer.writeNullable(value.pid) { writePid(buffer, it) }
            buffer.writeBool(value.withDebugAutoAttach)
        }
        
        
        private fun writeBuildConfigurationId(ctx: SerializationCtx, buffer: AbstractBuffer, buildConfigurationId: RdConfigurationAndPlatform) {
            RdConfigurationAndPlatform.write(ctx, buffer, buildConfigurationId)
        }
        
        
        private fun writePid(buffer: AbstractBuffer, pid: Int) {
            buffer.writeInt(pid)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StartingProcessArgs (")
        // Inside indent the printer is the receiver, so the bare print and println calls go to the
        // same printer at the deeper indentation.
        printer.indent {
            print("buildConfigurationId = "); buildConfigurationId.print(printer); println()
            print("debug = "); debug.print(printer); println()
            print("exePath = "); exePath.print(printer); println()
            print("env = "); env.print(printer); println()
            print("pid = "); pid.print(printer); println()
            print("withDebugAutoAttach = "); withDebugAutoAttach.print(printer); println()
        }
        printer.print(")")
    }
}
