/*
 * Represents an execution-info variant that extends RdNoFrameExecutionInfo's module, method token,
 * qualified name and user-code flag with an optional source position. The companion marshaller
 * writes the inherited fields first and sourcePosition last, and read pulls them back in that same
 * order. Each nullable field has a boolean presence flag in front of it. equals and hashCode cover
 * all five values, so instances work as value keys. print lists each field on its own indented
 * line.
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

class RdStateMachineWithoutFrameExecutionInfo (
    val sourcePosition: SourcePositionProxy?,
    moduleMvid: ModuleId?,
    methodToken: Int?,
    methodQualifiedName: String,
    isUserCode: Boolean
) : RdNoFrameExecutionInfo(moduleMvid, methodToken, methodQualifiedName, isUserCode) {
    //companion
    
    companion object : IMarshaller<RdStateMachineWithoutFrameExecutionInfo> {
        override val _type: KClass<RdStateMachineWithoutFrameExecutionInfo> = RdStateMachineWithoutFrameExecutionInfo::class
        override val id: RdId get() = RdId(6812738565586514406)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStateMachineWithoutFrameExecutionInfo  {
            // The wire order (moduleMvid, methodToken, methodQualifiedName, isUserCode,
            // sourcePosition) differs from the constructor order, where sourcePosition comes
            // first. Reads must follow write, not the constructor. A false flag yields null and
            // consumes nothing more.
            val moduleMvid = if (buffer.readBoolean()) ModuleId.read(ctx, buffer) else null
            val methodToken : Int? = if (buffer.readBoolean()) buffer.readInt() else null
            val methodQualifiedName = buffer.readString()
            val isUserCode = buffer.readBool()
            // sourcePosition is read last because write emits it last, even though it is passed to
            // the constructor first.
            val sourcePosition = if (buffer.readBoolean()) SourcePositionProxy.read(ctx, buffer) else null
            return RdStateMachineWithoutFrameExecutionInfo(sourcePosition, moduleMvid, methodToken, methodQualifiedName, isUserCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStateMachineWithoutFrameExecutionInfo)  {
            // writeNullable writes the presence boolean and then calls the lambda only for a
            // non-null value. This is the counterpart of the readBoolean checks in read.
            buffer.writeNullable(value.moduleMvid) { buffer.writeModuleId(ctx, it) }
            buffer.writeNullable(value.methodToken) { buffer.writeMethodToken(it) }
            buffer.writeString(value.methodQualifiedName)
            buffer.writeBool(value.isUserCode)
            buffer.writeNullable(value.sourcePosition) { buffer.writeSourcePosition(ctx, it) }
        }
        
        /**
         * These private helpers give each writeNullable lambda a single typed call for the field's
         * own writer.
         */
        private fun AbstractBuffer.writeModuleId (ctx: SerializationCtx, it: ModuleId) {
            ModuleId.write(ctx, this, it)
        }
        
        private fun AbstractBuffer.writeMethodToken (it: Int) {
            this.writeInt(it)
        }
        
        private fun AbstractBuffer.writeSourcePosition (ctx: SerializationCtx, it: SourcePositionProxy) {
            SourcePositionProxy.write(ctx, this, it)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares the exact runtime class, so a different subclass of RdNoFrameExecutionInfo with
        // the same values is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdStateMachineWithoutFrameExecutionInfo
        
        if (sourcePosition != other.sourcePosition) return false
        if (moduleMvid != other.moduleMvid) return false
        if (methodToken != other.methodToken) return false
        if (methodQualifiedName != other.methodQualifiedName) return false
        if (isUserCode != other.isUserCode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null field adds 0. For example, with all three nullable fields null, a name hash h and
        // isUserCode false, the result is h*31 + 1237, since false hashes to 1237.
        __r = __r*31 + (sourcePosition?.hashCode() ?: 0)
        __r = __r*31 + (moduleMvid?.hashCode() ?: 0)
        __r = __r*31 + (methodToken?.hashCode() ?: 0)
        __r = __r*31 + methodQualifiedName.hashCode()
        __r = __r*31 + isUserCode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdStateMachineWithoutFrameExecutionInfo (")
        printer.indent {
            print("sourcePosition = "); sourcePosition.print(printer); println()
            print("moduleMvid = "); moduleMvid.print(printer); println()
            print("methodToken = "); methodToken.print(printer); println()
            print("methodQualifiedName = "); methodQualifiedName.print(printer); println()
            print("isUserCode = "); isUserCode.print(printer); println()
        }
        printer.print(")")
    }
}
