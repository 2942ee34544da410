/*
 * Describes a running process for transfer over rd: its command line, runtimes, architecture, id,
 * name and parent id. The companion marshaller writes the six values in constructor order, and
 * read rebuilds them in the same order. The runtimes list is handled polymorphically, so each
 * element keeps its concrete type, such as GenericCoreClrRuntime. Equality, hashing and printing
 * cover all six values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.debuggerHelper.PlatformArchitecture
import kotlin.reflect.KClass

class GenericProcessInfo (
    commandLine: String,
    runtimes: List<ProcessRuntimeInformation>,
    platform: PlatformArchitecture,
    id: Int,
    name: String,
    parentPid: Int
) : GenericProcessInfoBase (
    commandLine,
    runtimes,
    platform,
    id,
    name,
    parentPid
) {
    //companion

    companion object : IMarshaller<GenericProcessInfo> {
        override val _type: KClass<GenericProcessInfo> = GenericProcessInfo::class
        override val id: RdId get() = RdId(-870846723683449127L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenericProcessInfo {
            // Arguments are read left to right in constructor order. Because id and parentPid are
            // both Int, and commandLine and name are both String, swapping either pair in read or
            // write would still decode without error but would fill the wrong fields.
            return GenericProcessInfo(
                buffer.readString(),
                buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ProcessRuntimeInformation.Companion) as ProcessRuntimeInformation },
                buffer.readEnum<PlatformArchitecture>(),
                buffer.readInt(),
                buffer.readString(),
                buffer.readInt()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenericProcessInfo)  {
            buffer.writeString(value.commandLine)
            buffer.writeList(value.runtimes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeEnum(value.platform)
            // value.id here is the process id Int, whereas a bare id inside this companion refers
            // to the RdId above.
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.parentPid)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GenericProcessInfo

        if (commandLine != other.commandLine) return false
        // List equality compares elements one by one in order, relying on each runtime's equals.
        if (runtimes != other.runtimes) return false
        if (platform != other.platform) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (parentPid != other.parentPid) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Fields fold in constructor order with multiplier 31, so the last two steps yield r*961 +
        // id*31 + parentPid. For example, id 5 and parentPid 1 add 156.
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
        printer.println("GenericProcessInfo (")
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
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
