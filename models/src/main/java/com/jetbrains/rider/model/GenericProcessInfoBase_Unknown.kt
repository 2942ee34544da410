/*
 * Holds a GenericProcessInfoBase whose concrete type id was not known when it was read, together
 * with that id and the trailing bytes that could not be interpreted. Instances are built by
 * GenericProcessInfoBase.readUnknownInstance, because this marshaller's read throws. Its write
 * emits the known fields in the order they were read, followed by the raw tail. Equality, hashing
 * and printing look only at the six known fields, never at unknownId or unknownBytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.debuggerHelper.PlatformArchitecture
import kotlin.reflect.KClass

class GenericProcessInfoBase_Unknown (
commandLine: String,
runtimes: List<ProcessRuntimeInformation>,
platform: PlatformArchitecture,
id: Int,
name: String,
parentPid: Int,
override val unknownId: RdId,
val unknownBytes: ByteArray)
: GenericProcessInfoBase(commandLine, runtimes, platform, id, name, parentPid), IUnknownInstance {
    
    companion object : IMarshaller<GenericProcessInfoBase_Unknown> {
        override val _type: KClass<GenericProcessInfoBase_Unknown> = GenericProcessInfoBase_Unknown::class
        override val id: RdId get() = RdId(-6488210228738232779)
        
        /**
         * This entry point has no type id or payload size to work from, and readUnknownInstance
         * needs both to size the unknown tail.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenericProcessInfoBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The field order must match readUnknownInstance: commandLine, runtimes, platform, id,
         * name, parentPid, then the tail. The tail is written raw because the reader took its
         * length from the enclosing size, not from a prefix.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenericProcessInfoBase_Unknown)  {
            buffer.writeString(value.commandLine)
            buffer.writeList(value.runtimes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeEnum(value.platform)
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.parentPid)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as GenericProcessInfoBase_Unknown
        
        // unknownId and unknownBytes are not compared, so two instances with different unknown
        // types or tails but identical known fields are equal.
        if (commandLine != other.commandLine) return false
        if (runtimes != other.runtimes) return false
        if (platform != other.platform) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (parentPid != other.parentPid) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // This folds the same six fields that equals compares, keeping hashCode consistent with
        // equals; the unknown id and bytes do not affect it.
        var __r = 0
        __r = __r*31 + commandLine.hashCode()
        __r = __r*31 + runtimes.hashCode()
        __r = __r*31 + platform.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + parentPid.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenericProcessInfoBase_Unknown (")
        printer.indent {
            print("commandLine = "); commandLine.print(printer); println()
            print("runtimes = "); runtimes.print(printer); println()
            print("platform = "); platform.print(printer); println()
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("parentPid = "); parentPid.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders the same labelled structure as print, collapsed onto a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
