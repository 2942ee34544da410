/*
 * Holds the parameters handed to a completion patch engine as a plain printable value. A companion
 * marshaller writes its seven properties to a buffer and reads them back in the same order. Unlike
 * the bindable model, it sends no RdId with the value, so the bytes are only the fields
 * themselves: offset, two enums, two booleans and two nullable strings. As a data class it gets
 * equals, hashCode and copy over all seven properties, and print lays them out one per indented
 * line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The property order differs from CompletionParameters: offset comes first and evaluationMode is
 * added. The marshaller follows this class's own declaration order.
 */
data class CompletionPatchEngineParameters (
    val offset: Int,
    val mode: CompletionMode,
    val evaluationMode: RdEvaluationMode,
    val isAutopopup: Boolean,
    val isSelectionDisjoint: Boolean,
    val prefix: String?,
    val customBackendParams: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CompletionPatchEngineParameters> {
        override val _type: KClass<CompletionPatchEngineParameters> = CompletionPatchEngineParameters::class
        /**
         * A fixed per-type id that identifies this marshaller; instances themselves carry no id.
         */
        override val id: RdId get() = RdId(3484616318728103205L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPatchEngineParameters  {
            // Read order must match write exactly. For example, swapping isAutopopup and
            // isSelectionDisjoint on one side only would silently exchange their values, because
            // both are single booleans.
            val offset = buffer.readInt()
            val mode = buffer.readEnum<CompletionMode>()
            val evaluationMode = buffer.readEnum<RdEvaluationMode>()
            val isAutopopup = buffer.readBool()
            val isSelectionDisjoint = buffer.readBool()
            // readNullable mirrors writeNullable in write, so a null prefix or customBackendParams
            // is restored as null.
            val prefix = buffer.readNullable { buffer.readString() }
            val customBackendParams = buffer.readNullable { buffer.readString() }
            // There is no withId step: a plain value has no rdid, so construction alone completes
            // the read.
            return CompletionPatchEngineParameters(offset, mode, evaluationMode, isAutopopup, isSelectionDisjoint, prefix, customBackendParams)
        }
        
        /**
         * ctx is not used; every field is written straight to buffer in declaration order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPatchEngineParameters)  {
            buffer.writeInt(value.offset)
            buffer.writeEnum(value.mode)
            buffer.writeEnum(value.evaluationMode)
            buffer.writeBool(value.isAutopopup)
            buffer.writeBool(value.isSelectionDisjoint)
            buffer.writeNullable(value.prefix) { buffer.writeString(it) }
            buffer.writeNullable(value.customBackendParams) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)   {
        printer.println("CompletionPatchEngineParameters (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("mode = "); mode.print(printer); println()
            print("evaluationMode = "); evaluationMode.print(printer); println()
            print("isAutopopup = "); isAutopopup.print(printer); println()
            print("isSelectionDisjoint = "); isSelectionDisjoint.print(printer); println()
            print("prefix = "); prefix.print(printer); println()
            print("customBackendParams = "); customBackendParams.print(printer); println()
        }
        printer.print(")")
    }
}
