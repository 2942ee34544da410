/*
 * Describes a profiling request for an executable or project path. It carries a working directory,
 * an argument string, optional project properties, environment variables and an external-console
 * flag, on top of the configuration view and OS/runtime held by DotProfileRequest. Equality,
 * hashing and printing all cover the six own fields plus the two inherited ones. The companion
 * marshaller writes the two inherited fields first and then the own fields in declaration order,
 * and read must consume them in exactly that order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.EnvironmentVariable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ExeAndProjProfileRequest (
        val path: String,
        val workDir: String,
        val arguments: String,
        val projectProperties: ProjectProperties?,
        val environmentVariables: List<EnvironmentVariable>,
        val useExternalConsole: Boolean,
        configurationView: ConfigurationView,
        osAndRuntime: OsAndRuntime
) : DotProfileRequest(configurationView, osAndRuntime)
{
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExeAndProjProfileRequest (")
        printer.indent { 
            print("path = "); path.print(printer); println()
            print("workDir = "); workDir.print(printer); println()
            print("arguments = "); arguments.print(printer); println()
            print("projectProperties = "); projectProperties.print(printer); println()
            print("environmentVariables = "); environmentVariables.print(printer); println()
            print("useExternalConsole = "); useExternalConsole.print(printer); println()
            print("configurationView = "); configurationView.print(printer); println()
            print("osAndRuntime = "); osAndRuntime.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print with a single-line printer, so the text lists the same fields as the multi-line
     * form.
     */
    override fun toString(): String   {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // ExeAndProjProfileRequest even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as ExeAndProjProfileRequest
        
        if (path != other.path) return false
        if (workDir != other.workDir) return false
        if (arguments != other.arguments) return false
        if (projectProperties != other.projectProperties) return false
        if (environmentVariables != other.environmentVariables) return false
        if (useExternalConsole != other.useExternalConsole) return false
        if (configurationView != other.configurationView) return false
        if (osAndRuntime != other.osAndRuntime) return false
        
        return true
    }
    /**
     * Folds each field's hash as r = r*31 + h, in the same field order that equals compares them.
     * For example, with a path hash of 2 and a workDir hash of 3, the value after two steps is
     * 2*31 + 3 = 65. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + path.hashCode()
        __r = __r*31 + workDir.hashCode()
        __r = __r*31 + arguments.hashCode()
        // A null projectProperties contributes 0 to the fold.
        __r = __r*31 + if (projectProperties != null) projectProperties.hashCode() else 0
        __r = __r*31 + environmentVariables.hashCode()
        __r = __r*31 + useExternalConsole.hashCode()
        __r = __r*31 + configurationView.hashCode()
        __r = __r*31 + osAndRuntime.hashCode()
        return __r
    }
    companion object : IMarshaller<ExeAndProjProfileRequest> {
        override val _type: KClass<ExeAndProjProfileRequest> = ExeAndProjProfileRequest::class
        override val id: RdId get() = RdId(-1273036678106097701)
        
        /**
         * Reads the inherited configuration view and OS/runtime first because write puts them
         * before the own fields. readNullable and readList mirror the writeNullable and writeList
         * calls below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExeAndProjProfileRequest  {
            val _configurationView = ConfigurationView.read(ctx, buffer)
            val _osAndRuntime = OsAndRuntime.read(ctx, buffer)
            val path = buffer.readString()
            val workDir = buffer.readString()
            val arguments = buffer.readString()
            val projectProperties = buffer.readNullable { ProjectProperties.read(ctx, buffer) }
            val environmentVariables = buffer.readList { EnvironmentVariable.read(ctx, buffer) }
            val useExternalConsole = buffer.readBool()
            // The constructor takes its arguments in a different order from the read order: the
            // two inherited values go last.
            return ExeAndProjProfileRequest(path, workDir, arguments, projectProperties, environmentVariables, useExternalConsole, _configurationView, _osAndRuntime)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExeAndProjProfileRequest)  {
            ConfigurationView.write(ctx, buffer, value.configurationView)
            OsAndRuntime.write(ctx, buffer, value.osAndRuntime)
            buffer.writeString(value.path)
            buffer.writeString(value.workDir)
            buffer.writeString(value.arguments)
            buffer.writeNullable(value.projectProperties) { v -> ProjectProperties.write(ctx, buffer, v) }
            buffer.writeList(value.environmentVariables) { v -> EnvironmentVariable.write(ctx, buffer, v) }
            // useExternalConsole is the final field. Any new field must be appended at the same
            // position in both read and write.
            buffer.writeBool(value.useExternalConsole)
        }
        
        
        
    }
}
