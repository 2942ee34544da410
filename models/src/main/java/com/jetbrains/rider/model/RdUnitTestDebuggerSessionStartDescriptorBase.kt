/*
 * Declares the common fields of a unit-test debugger session start descriptor and decodes
 * instances whose concrete type id the receiver does not recognise. readUnknownInstance reads the
 * known fields in a fixed order and keeps any leftover bytes of the instance. It returns them as a
 * _Unknown object, which can later write those bytes back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.ide.model.EnvironmentVariable
import com.jetbrains.rd.util.string.IPrintable
import java.util.UUID

abstract class RdUnitTestDebuggerSessionStartDescriptorBase (
    val sessionId: UUID,
    val name: String,
    val executablePath: String,
    val commandLineArgs: String,
    val environmentVariables: List<EnvironmentVariable>,
    val workingDirPath: String,
    val runtimeArguments: String?,
    val redirectOutput: Boolean,
    val isCoreClr: Boolean,
    val isNative: Boolean,
    val executeAsIs: Boolean,
    val assemblyToDebug: String,
    val preferMono: Boolean
) : IPrintable {
    
    /**
     * The companion is the type's abstract declaration, so the serializer calls it when the
     * concrete id of an incoming instance cannot be matched.
     */
    companion object : IAbstractDeclaration<RdUnitTestDebuggerSessionStartDescriptorBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUnitTestDebuggerSessionStartDescriptorBase  {
            // The start position is saved before any field is read because size counts the
            // instance's bytes from its start, not from the current position.
            val objectStartPosition = buffer.position
            val sessionId = buffer.readGuid()
            val name = buffer.readString()
            val executablePath = buffer.readString()
            val commandLineArgs = buffer.readString()
            val environmentVariables = buffer.readList { EnvironmentVariable.read(ctx, buffer) }
            val workingDirPath = buffer.readString()
            // runtimeArguments is the only nullable field, so it is read through readNullable,
            // matching writeNullable on the write side.
            val runtimeArguments = buffer.readNullable { buffer.readString() }
            val redirectOutput = buffer.readBool()
            val isCoreClr = buffer.readBool()
            val isNative = buffer.readBool()
            val executeAsIs = buffer.readBool()
            val assemblyToDebug = buffer.readString()
            // Example: with start 100, size 80 and position 160 after this field, 100 + 80 - 160 =
            // 20 trailing bytes are kept. If the known fields fill the whole instance, the array
            // is empty.
            val preferMono = buffer.readBool()
            // keep the rest of the instance's bytes as they are
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return RdUnitTestDebuggerSessionStartDescriptorBase_Unknown(sessionId, name, executablePath, commandLineArgs, environmentVariables, workingDirPath, runtimeArguments, redirectOutput, isCoreClr, isNative, executeAsIs, assemblyToDebug, preferMono, unknownId, unknownBytes)
        }
        
    }
    
}
