/*
 * Declares the open base for action-call requests, which holds six fields, and a companion that
 * serves both as its marshaller and as an abstract declaration. read and write move the fields in
 * a fixed order: timestamp set, action id, action place, presentation, a flag-guarded polymorphic
 * input event, then the inside-command flag. readUnknownInstance follows that same sequence for a
 * payload tagged with an unfamiliar id, then keeps whatever bytes remain in the instance. equals,
 * hashCode and print cover the same six fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class RdCallActionRequestBase (
    val timestampSetModel: ActionTimestampSetModel,
    val actionId: String,
    val actionPlace: String,
    val presentation: PresentationModel,
    val inputEventModel: InputEventModel?,
    val isInsideCommand: Boolean
) : RdRequest()
 {
    //companion
    
    companion object : IMarshaller<RdCallActionRequestBase>, IAbstractDeclaration<RdCallActionRequestBase> {
        override val _type: KClass<RdCallActionRequestBase> = RdCallActionRequestBase::class
        
        override val id: RdId get() = RdId(-3006284807672574329L)
        
        /**
         * Reads a payload tagged with unknownId that spans size bytes from the current position.
         * The known fields are decoded exactly as in read, and the remaining tail is kept raw.
         */
        override fun readUnknownInstance(
            ctx: SerializationCtx,
            buffer: AbstractBuffer,
            unknownId: RdId,
            size: Int
        ): RdCallActionRequestBase {
            // The start position is saved because the leftover length is measured from it once the
            // known fields have been consumed.
            val position = buffer.position
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            val actionId = buffer.readString()
            val actionPlace = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val inputEventModel =  if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, InputEventModel) as InputEventModel else null
            val isInsideCommand = buffer.readBool()
            // Example: starting at position 100 with size 40, if the known fields end at 130, then
            // 100 + 40 - 130 = 10 trailing bytes are copied. The array is empty when the known
            // fields fill the whole span.
            val unknownBytes = ByteArray(position + size - buffer.position)
            // Reading these bytes also moves the buffer to the end of the instance, so whatever
            // follows is read from the right place.
            buffer.readByteArrayRaw(unknownBytes)
            // The result keeps the decoded fields together with unknownId and the raw tail.
            return RdCallActionRequestBase_Unknown(timestampSetModel,
            actionId,
            actionPlace,
            presentation,
            inputEventModel,
            isInsideCommand,
            unknownId,
            unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallActionRequestBase {
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            val actionId = buffer.readString()
            val actionPlace = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val inputEventModel =  if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, InputEventModel) as InputEventModel else null
            val isInsideCommand = buffer.readBool()
            // Builds a plain base instance from the six fields, with nothing left over to capture.
            return RdCallActionRequestBase(timestampSetModel, actionId, actionPlace, presentation, inputEventModel, isInsideCommand)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallActionRequestBase) {
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            buffer.writeString(value.actionId)
            buffer.writeString(value.actionPlace)
            PresentationModel.write(ctx, buffer, value.presentation)
            // Uses the same presence flag and polymorphic form that read and readUnknownInstance
            // check for.
            buffer.writeNullable(value.inputEventModel) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isInsideCommand)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps base and subclass instances unequal even when their fields
        // match, and keeps equals symmetric between them.
        if (other == null || other::class != this::class) return false
        
        other as RdCallActionRequestBase
        
        if (timestampSetModel != other.timestampSetModel) return false
        if (actionId != other.actionId) return false
        if (actionPlace != other.actionPlace) return false
        if (presentation != other.presentation) return false
        if (inputEventModel != other.inputEventModel) return false
        if (isInsideCommand != other.isInsideCommand) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Fields are folded in declaration order with the multiply-by-31 step, so reordering them
        // changes the hash of almost every value.
        __r = __r*31 + timestampSetModel.hashCode()
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + actionPlace.hashCode()
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + inputEventModel.hashCode()
        __r = __r*31 + isInsideCommand.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints an opening line, then one indented "name = value" line per field, then a closing
        // parenthesis.
        printer.println("RdCallActionRequestBase (")
        printer.indent {
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("actionPlace = "); actionPlace.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("inputEventModel = "); inputEventModel.print(printer); println()
            print("isInsideCommand = "); isInsideCommand.print(printer); println()
        }
        printer.print(")")
    }
}
