/*
 * Carries the settings of one completion request as a bindable protocol value and converts it to
 * and from a byte buffer. The companion marshaller's write emits the object's rdid and then the
 * seven properties in declaration order. Its read consumes them in that same order, rebuilds the
 * object and reattaches the id. print renders each property on its own indented line, and
 * deepClone copies the values into a fresh instance.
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
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * All properties are vals, so a clone made by deepClone holds the same string references and enum
 * constant as the original.
 */
class CompletionParameters (
    val mode: CompletionMode,
    val isAutoCompletion: Boolean,
    val invocationCount: Int,
    val offset: Int,
    val prefix: String?,
    val customBackendParams: String?,
    val isSelectionDisjoint: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CompletionParameters> {
        override val _type: KClass<CompletionParameters> = CompletionParameters::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so every
         * call yields an equal id for this type.
         */
        override val id: RdId get() = RdId(2434798317323996057L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionParameters  {
            // The id has to be read first because write emits value.rdid before any property. Any
            // change to the field order on one side must be mirrored on the other, or every later
            // field is misread.
            val _id = RdId.read(buffer)
            val mode = buffer.readEnum<CompletionMode>()
            val isAutoCompletion = buffer.readBool()
            val invocationCount = buffer.readInt()
            val offset = buffer.readInt()
            // prefix and customBackendParams go through readNullable, paired with writeNullable in
            // write, so a null sent by the writer comes back as null.
            val prefix = buffer.readNullable { buffer.readString() }
            val customBackendParams = buffer.readNullable { buffer.readString() }
            val isSelectionDisjoint = buffer.readBool()
            // withId attaches the id read above to the new instance, and the cast narrows the
            // result back to CompletionParameters.
            return CompletionParameters(mode, isAutoCompletion, invocationCount, offset, prefix, customBackendParams, isSelectionDisjoint).withId(_id) as CompletionParameters
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionParameters)  {
            // Writes exactly the sequence read consumes: id, enum, bool, two ints, two nullable
            // strings, bool.
            value.rdid.write(buffer)
            buffer.writeEnum(value.mode)
            buffer.writeBool(value.isAutoCompletion)
            buffer.writeInt(value.invocationCount)
            buffer.writeInt(value.offset)
            buffer.writeNullable(value.prefix) { buffer.writeString(it) }
            buffer.writeNullable(value.customBackendParams) { buffer.writeString(it) }
            buffer.writeBool(value.isSelectionDisjoint)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)   {
        printer.println("CompletionParameters (")
        printer.indent {
            print("mode = "); mode.print(printer); println()
            print("isAutoCompletion = "); isAutoCompletion.print(printer); println()
            print("invocationCount = "); invocationCount.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("prefix = "); prefix.print(printer); println()
            print("customBackendParams = "); customBackendParams.print(printer); println()
            print("isSelectionDisjoint = "); isSelectionDisjoint.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompletionParameters   {
        // The clone is built without withId, so unlike read it does not carry over the source's
        // rdid.
        return CompletionParameters(mode, isAutoCompletion, invocationCount, offset, prefix, customBackendParams, isSelectionDisjoint)
    }
}
