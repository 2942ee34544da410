/*
 * Describes an async delegate execution point: the fields inherited from RdNoFrameExecutionInfo
 * plus an optional DelegateLocation. A companion marshaller moves it across the protocol, and
 * equality and hashing cover all five fields. The companion's write and read must walk the fields
 * in the same order; location comes first in the constructor but last on the wire. Each nullable
 * field is preceded by a boolean presence flag.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdAsyncDelegateExecutionInfo (
    val location: DelegateLocation?,
    moduleMvid: ModuleId?,
    methodToken: Int?,
    methodQualifiedName: String,
    isUserCode: Boolean
) : RdNoFrameExecutionInfo(
    moduleMvid,
    methodToken,
    methodQualifiedName,
    isUserCode
)
{
    companion object : IMarshaller<RdAsyncDelegateExecutionInfo>
    {
        override val _type: KClass<RdAsyncDelegateExecutionInfo> = RdAsyncDelegateExecutionInfo::class
        /**
         * The rd framework uses this type id to pick this marshaller, so both ends must agree on
         * the value.
         */
        override val id: RdId get() = RdId(1953937911786583754L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAsyncDelegateExecutionInfo  {
            // Each readBoolean consumes the presence flag that writeNullable emits; false means
            // the value was null and no payload follows for that field.
            val moduleMvid = if (buffer.readBoolean()) ModuleId.read(ctx, buffer) else null
            val methodToken = if (buffer.readBoolean()) buffer.readInt() else null
            val methodQualifiedName = buffer.readString()
            val isUserCode = buffer.readBool()
            // Location is read last to mirror write, then passed first to the constructor.
            val location = if (buffer.readBoolean()) DelegateLocation.read(ctx, buffer) else null
            return RdAsyncDelegateExecutionInfo(
                location,
                moduleMvid,
                methodToken,
                methodQualifiedName,
                isUserCode
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAsyncDelegateExecutionInfo)  {
            buffer.writeNullable(value.moduleMvid){ ModuleId.write(ctx, buffer, it) }
            buffer.writeNullable(value.methodToken){ buffer.writeInt(it) }
            buffer.writeString(value.methodQualifiedName)
            buffer.writeBool(value.isUserCode)
            buffer.writeNullable(value.location){ DelegateLocation.write(ctx, buffer, it) }
        }
    }
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Compares the exact runtime class, so an instance of a subclass with the same field
        // values is not equal.
        if (other?.javaClass != javaClass) return false

        other as RdAsyncDelegateExecutionInfo

        if (location != other.location) return false
        if (moduleMvid != other.moduleMvid) return false
        if (methodToken != other.methodToken) return false
        if (methodQualifiedName != other.methodQualifiedName) return false
        if (isUserCode != other.isUserCode) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Null fields add 0. With location, moduleMvid and methodToken all null, __r is still 0
        // after three steps, so the result becomes name.hashCode()*31 plus 1231 when isUserCode is
        // true, or 1237 when it is false.
        __r = __r*31 + if (location != null) location.hashCode() else 0
        __r = __r*31 + if (moduleMvid != null) moduleMvid.hashCode() else 0
        __r = __r*31 + if (methodToken != null) methodToken.hashCode() else 0
        __r = __r*31 + methodQualifiedName.hashCode()
        __r = __r*31 + isUserCode.hashCode()
        return __r
    }
    /**
     * Prints one field per line inside an indented block; toString reuses this through a
     * single-line printer.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAsyncDelegateExecutionInfo (")
        printer.indent {
            print("location = "); location.print(printer); println()
            print("moduleMvid = "); moduleMvid.print(printer); println()
            print("methodToken = "); methodToken.print(printer); println()
            print("methodQualifiedName = "); methodQualifiedName.print(printer); println()
            print("isUserCode = "); isUserCode.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
