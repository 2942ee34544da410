/*
 * Holds a descriptor whose concrete type was not recognised, together with that type id and the
 * raw bytes past the known fields, so it can be compared, printed and sent on. Instances come from
 * readUnknownInstance, since the companion marshaller's read always throws. On write, the
 * marshaller emits the known fields in the order they were read, then the saved bytes as they are.
 * equals and hashCode look only at the thirteen known fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.EnvironmentVariable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class RdUnitTestDebuggerSessionStartDescriptorBase_Unknown (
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
    preferMono: Boolean, unknownId : RdId, unknownBytes: ByteArray
) : RdUnitTestDebuggerSessionStartDescriptorBase(sessionId, name, executablePath, commandLineArgs, environmentVariables, workingDirPath, runtimeArguments, redirectOutput, isCoreClr, isNative, executeAsIs, assemblyToDebug, preferMono), IUnknownInstance {
    /**
     * The type id that was read but matched no known descriptor type.
     */
    override val unknownId : RdId
    /**
     * Bytes of the instance after the known fields, written back verbatim by write.
     */
    val unknownBytes : ByteArray
    
    init { this.unknownId = unknownId
        this.unknownBytes = unknownBytes }
    
    
    /**
     * Requires exactly the same runtime class, so an object of another class with equal fields is
     * not equal. unknownId and unknownBytes are not compared, so two instances that differ only in
     * trailing bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false
        
        other as RdUnitTestDebuggerSessionStartDescriptorBase_Unknown
        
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
     * Folds the same thirteen fields as equals with the multiply-by-31 pattern, so equal objects
     * get equal hashes. Int overflow wraps around silently.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + executablePath.hashCode()
        __r = __r*31 + commandLineArgs.hashCode()
        __r = __r*31 + environmentVariables.hashCode()
        __r = __r*31 + workingDirPath.hashCode()
        // runtimeArguments may be null; Kotlin's nullable hashCode gives 0 for null, so a null
        // value adds nothing beyond the multiplication.
        __r = __r*31 + runtimeArguments.hashCode()
        __r = __r*31 + redirectOutput.hashCode()
        __r = __r*31 + isCoreClr.hashCode()
        __r = __r*31 + isNative.hashCode()
        __r = __r*31 + executeAsIs.hashCode()
        __r = __r*31 + assemblyToDebug.hashCode()
        __r = __r*31 + preferMono.hashCode()
        return __r
    }
    
    /**
     * Prints each known field on its own line inside an indented block; the unknown id and bytes
     * are not printed.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestDebuggerSessionStartDescriptorBase_Unknown (")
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
    
    override fun toString(): String {
        // The singleLine printer collapses the multi-line layout of print into one line for
        // toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    
    companion object : IMarshaller<RdUnitTestDebuggerSessionStartDescriptorBase_Unknown> {
        override val _type: KClass<RdUnitTestDebuggerSessionStartDescriptorBase_Unknown> = RdUnitTestDebuggerSessionStartDescriptorBase_Unknown::class
        override val id: RdId get() = RdId(6674972923875698611)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestDebuggerSessionStartDescriptorBase_Unknown  {
            // Always throws, because building an instance needs the unknown id and instance size
            // that only readUnknownInstance receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Field order and encodings mirror readUnknownInstance exactly; reordering either side
         * would shift every later field and misplace the trailing bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestDebuggerSessionStartDescriptorBase_Unknown)  {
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
            // The saved bytes are written raw after the last known field, so they land at the same
            // offset where readUnknownInstance found them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
}
