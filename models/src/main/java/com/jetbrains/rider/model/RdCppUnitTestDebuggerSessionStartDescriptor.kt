/*
 * Serializes, compares and prints a descriptor that carries the settings for starting a unit-test
 * debugger session. The constructor passes all thirteen values to
 * RdUnitTestDebuggerSessionStartDescriptorBase. The companion marshaller writes the fields in one
 * fixed order and reads them back in that same order, so an instance rebuilt from a buffer equals
 * the one that was written. equals, hashCode and print all walk the same thirteen fields, and
 * toString renders the print output on one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.EnvironmentVariable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Declares no state of its own; every property it reads below comes from the base class, which
 * receives the constructor values unchanged.
 */
class RdCppUnitTestDebuggerSessionStartDescriptor (
    sessionId: UUID,
    name: String,
    executablePath: String,
    commandLineArgs: String,
    environmentVariables: List<EnvironmentVariable>,
    workingDirPath: String,
    runtimeArguments: String?,
    redirectOutput: Boolean,
    isCoreClr: Boolean,
    isNative: Boolean,
    executeAsIs: Boolean,
    assemblyToDebug: String,
    preferMono: Boolean
) : RdUnitTestDebuggerSessionStartDescriptorBase(
    sessionId,
    name,
    executablePath,
    commandLineArgs,
    environmentVariables,
    workingDirPath,
    runtimeArguments,
    redirectOutput,
    isCoreClr,
    isNative,
    executeAsIs,
    assemblyToDebug,
    preferMono
) {
    
    /**
     * The marshaller is the companion object, so the class itself serves as the serializer passed
     * wherever an IMarshaller of this type is needed.
     */
    companion object : IMarshaller<RdCppUnitTestDebuggerSessionStartDescriptor> {
        override val _type: KClass<RdCppUnitTestDebuggerSessionStartDescriptor> = RdCppUnitTestDebuggerSessionStartDescriptor::class
        override val id: RdId get() = RdId(-9058934270902764880L)
        
        /**
         * Consumes the buffer strictly in write order: guid, three strings, the environment list,
         * a string, a nullable string, four booleans, a string, a boolean. Reordering any line
         * here without matching write breaks every field after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCppUnitTestDebuggerSessionStartDescriptor  {
            val sessionId = buffer.readGuid()
            val name = buffer.readString()
            val executablePath = buffer.readString()
            val commandLineArgs = buffer.readString()
            // Each list element is decoded by EnvironmentVariable's own marshaller, using the same
            // ctx, so element encoding stays in step with what write produced.
            val environmentVariables = buffer.readList { EnvironmentVariable.read(ctx, buffer) }
            val workingDirPath = buffer.readString()
            // runtimeArguments is the only nullable field, so it is the only one wrapped in
            // readNullable; a null written by write comes back as null.
            val runtimeArguments = buffer.readNullable { buffer.readString() }
            val redirectOutput = buffer.readBool()
            val isCoreClr = buffer.readBool()
            val isNative = buffer.readBool()
            val executeAsIs = buffer.readBool()
            val assemblyToDebug = buffer.readString()
            val preferMono = buffer.readBool()
            return RdCppUnitTestDebuggerSessionStartDescriptor(sessionId, name, executablePath, commandLineArgs, environmentVariables, workingDirPath, runtimeArguments, redirectOutput, isCoreClr, isNative, executeAsIs, assemblyToDebug, preferMono)
        }
        
        /**
         * Mirrors read field for field; a field added to one method must be added at the same
         * position in the other.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCppUnitTestDebuggerSessionStartDescriptor)  {
            buffer.writeGuid(value.sessionId)
            buffer.writeString(value.name)
            buffer.writeString(value.executablePath)
            buffer.writeString(value.commandLineArgs)
            buffer.writeList(value.environmentVariables) { v -> EnvironmentVariable.write(ctx, buffer, v) }
            buffer.writeString(value.workingDirPath)
            buffer.writeNullable(value.runtimeArguments) { buffer.writeString(it) }
            buffer.writeBool(value.redirectOutput)
            buffer.writeBool(value.isCoreClr)
            buffer.writeBool(value.isNative)
            buffer.writeBool(value.executeAsIs)
            buffer.writeString(value.assemblyToDebug)
            buffer.writeBool(value.preferMono)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of the base class or of another subclass
        // with identical field values is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdCppUnitTestDebuggerSessionStartDescriptor
        
        if (sessionId != other.sessionId) return false
        if (name != other.name) return false
        if (executablePath != other.executablePath) return false
        if (commandLineArgs != other.commandLineArgs) return false
        if (environmentVariables != other.environmentVariables) return false
        if (workingDirPath != other.workingDirPath) return false
        if (runtimeArguments != other.runtimeArguments) return false
        if (redirectOutput != other.redirectOutput) return false
        if (isCoreClr != other.isCoreClr) return false
        if (isNative != other.isNative) return false
        if (executeAsIs != other.executeAsIs) return false
        if (assemblyToDebug != other.assemblyToDebug) return false
        if (preferMono != other.preferMono) return false
        
        return true
    }
    /**
     * Folds the fields in declaration order as r = r*31 + h. For two fields with hashes 3 and 5
     * this gives (0*31+3)*31+5 = 98, so the order of fields changes the result.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + executablePath.hashCode()
        __r = __r*31 + commandLineArgs.hashCode()
        __r = __r*31 + environmentVariables.hashCode()
        __r = __r*31 + workingDirPath.hashCode()
        // On a nullable receiver Kotlin's hashCode returns 0 for null, so a missing
        // runtimeArguments contributes 0.
        __r = __r*31 + runtimeArguments.hashCode()
        __r = __r*31 + redirectOutput.hashCode()
        __r = __r*31 + isCoreClr.hashCode()
        __r = __r*31 + isNative.hashCode()
        __r = __r*31 + executeAsIs.hashCode()
        __r = __r*31 + assemblyToDebug.hashCode()
        __r = __r*31 + preferMono.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCppUnitTestDebuggerSessionStartDescriptor (")
        // Inside indent the printer is the receiver, so the bare print and println calls write to
        // it, one indented line per field.
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("executablePath = "); executablePath.print(printer); println()
            print("commandLineArgs = "); commandLineArgs.print(printer); println()
            print("environmentVariables = "); environmentVariables.print(printer); println()
            print("workingDirPath = "); workingDirPath.print(printer); println()
            print("runtimeArguments = "); runtimeArguments.print(printer); println()
            print("redirectOutput = "); redirectOutput.print(printer); println()
            print("isCoreClr = "); isCoreClr.print(printer); println()
            print("isNative = "); isNative.print(printer); println()
            print("executeAsIs = "); executeAsIs.print(printer); println()
            print("assemblyToDebug = "); assemblyToDebug.print(printer); println()
            print("preferMono = "); preferMono.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * A fresh single-line printer collects the same output as print, so toString shows all
     * thirteen fields on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
