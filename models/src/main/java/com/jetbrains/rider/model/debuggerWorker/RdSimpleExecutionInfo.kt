/*
 * Represents the concrete no-frame execution info that this side fully understands, with no fields
 * beyond the four it inherits. Its marshaller reads and writes those fields in a fixed order that
 * RdNoFrameExecutionInfo.readUnknownInstance and the unknown stub also follow, so a change to the
 * layout must be made in all three places together. Equality compares all four fields, and hashing
 * folds them together with a multiplier of 31.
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

class RdSimpleExecutionInfo (
    moduleMvid: ModuleId?,
    methodToken: Int?,
    methodQualifiedName: String,
    isUserCode: Boolean
) : RdNoFrameExecutionInfo(moduleMvid, methodToken, methodQualifiedName, isUserCode) {
    
    companion object : IMarshaller<RdSimpleExecutionInfo> {
        override val _type: KClass<RdSimpleExecutionInfo> = RdSimpleExecutionInfo::class
        override val id: RdId = RdId(3973000378047031663L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSimpleExecutionInfo  {
            // Each nullable value is preceded by a boolean presence flag. False means the value is
            // absent and nothing more is read for it.
            val moduleMvid = if (buffer.readBoolean()) ModuleId.read(ctx, buffer) else null
            val methodToken = if (buffer.readBoolean()) buffer.readInt() else null
            val methodQualifiedName = buffer.readString()
            val isUserCode = buffer.readBool()
            return RdSimpleExecutionInfo(moduleMvid, methodToken, methodQualifiedName, isUserCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSimpleExecutionInfo)  {
            // writeNullable must emit the same flag-then-value pairs that read consumes, or every
            // later field would be read from the wrong offset.
            buffer.writeNullable(value.moduleMvid) { ModuleId.write(ctx, buffer, it) }
            buffer.writeNullable(value.methodToken) { buffer.writeInt(it) }
            buffer.writeString(value.methodQualifiedName)
            buffer.writeBool(value.isUserCode)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        other as RdSimpleExecutionInfo
        return moduleMvid == other.moduleMvid
            && methodToken == other.methodToken
            && methodQualifiedName == other.methodQualifiedName
            && isUserCode == other.isUserCode
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A null field contributes 0. For example, with both optional fields null, the name
        // hashing to h and isUserCode true, the result is h*31 + 1231, since Boolean's hash is
        // 1231 for true.
        __r = __r*31 + if (moduleMvid != null) moduleMvid.hashCode() else 0
        __r = __r*31 + if (methodToken != null) methodToken.hashCode() else 0
        __r = __r*31 + methodQualifiedName.hashCode()
        __r = __r*31 + isUserCode.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSimpleExecutionInfo (")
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
