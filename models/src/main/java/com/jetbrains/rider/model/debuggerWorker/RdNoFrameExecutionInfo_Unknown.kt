/*
 * Holds an RdNoFrameExecutionInfo whose concrete inheritor is unknown here, keeping the decoded
 * base fields alongside the type id and the trailing bytes this side cannot interpret.
 * RdNoFrameExecutionInfo.readUnknownInstance builds it. Its marshaller writes the four fields in
 * the same order and encoding that method reads them, then appends the leftover bytes, so the
 * payload comes out as it went in. Equality, hashing and printing use only the four base fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/* Stub for an instance of an inheritor this side does not know; it keeps the raw bytes and cannot be read via serializer. */
class RdNoFrameExecutionInfo_Unknown (
    moduleMvid: ModuleId?,
    methodToken: Int?,
    methodQualifiedName: String,
    isUserCode: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdNoFrameExecutionInfo(moduleMvid, methodToken, methodQualifiedName, isUserCode), IUnknownInstance {
    
    companion object : IMarshaller<RdNoFrameExecutionInfo_Unknown> {
        override val _type: KClass<RdNoFrameExecutionInfo_Unknown> = RdNoFrameExecutionInfo_Unknown::class
        override val id: RdId = RdId(1970748324182831178L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNoFrameExecutionInfo_Unknown {
            // Reading is refused because the number of trailing bytes is known only from the
            // declared size passed to readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNoFrameExecutionInfo_Unknown)  {
            // The field order here must match readUnknownInstance exactly: a presence flag and
            // value for each nullable field, then the name, then the flag.
            buffer.writeNullable(value.moduleMvid) { ModuleId.write(ctx, buffer, it) }
            buffer.writeNullable(value.methodToken) { buffer.writeInt(it) }
            buffer.writeString(value.methodQualifiedName)
            buffer.writeBool(value.isUserCode)
            // The leftover bytes are appended last with no length, matching how they were taken
            // from the end of the object.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        other as RdNoFrameExecutionInfo_Unknown
        // unknownId and unknownBytes are left out, so two stubs with equal base fields but
        // different trailing data compare equal.
        return moduleMvid == other.moduleMvid
            && methodToken == other.methodToken
            && methodQualifiedName == other.methodQualifiedName
            && isUserCode == other.isUserCode
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + if (moduleMvid != null) moduleMvid.hashCode() else 0
        __r = __r*31 + if (methodToken != null) methodToken.hashCode() else 0
        __r = __r*31 + methodQualifiedName.hashCode()
        __r = __r*31 + isUserCode.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNoFrameExecutionInfo_Unknown (")
        printer.indent {
            print("moduleMvid = "); moduleMvid.print(printer); println()
            print("methodToken = "); methodToken.print(printer); println()
            print("methodQualifiedName = "); methodQualifiedName.print(printer); println()
            print("isUserCode = "); isUserCode.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also(::print).toString()
}
