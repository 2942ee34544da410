/*
 * Abstract base for process descriptions that adds a command line, a list of runtime entries and a
 * platform architecture to the id, name and parent pid held by RdProcessInfoBase. Its companion
 * reads an instance whose concrete type id is not recognised here. It reads the six known fields
 * and keeps the rest of the payload as raw bytes, so GenericProcessInfoBase_Unknown can write the
 * object back out.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rider.model.debuggerHelper.PlatformArchitecture

abstract class GenericProcessInfoBase (
    val commandLine: String,
    val runtimes: List<ProcessRuntimeInformation>,
    val platform: PlatformArchitecture,
    id: Int,
    name: String,
    parentPid: Int
 ) : RdProcessInfoBase(id, name, parentPid) {
    //companion
    
    companion object : IAbstractDeclaration<GenericProcessInfoBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GenericProcessInfoBase {
            val objectStartPosition = buffer.position
            val commandLine = buffer.readString()
            val runtimes = buffer.readList { ctx.serializers.readPolymorphic<ProcessRuntimeInformation>(ctx, buffer, ProcessRuntimeInformation) }
            val platform = buffer.readEnum<PlatformArchitecture>()
            val id = buffer.readInt()
            val name = buffer.readString()
            val parentPid = buffer.readInt()
            // size counts the object's bytes from objectStartPosition, so the tail is whatever the
            // six known fields did not consume; for example, start 100, size 60 and position 140
            // after reading leave a 20-byte array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GenericProcessInfoBase_Unknown(commandLine, runtimes, platform, id, name, parentPid, unknownId, unknownBytes)
        }
        
        
    }
}
