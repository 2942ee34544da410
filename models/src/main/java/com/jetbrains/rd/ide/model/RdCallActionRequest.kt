/*
 * Carries the six action-call fields declared on RdCallActionRequestBase and marshals them in its
 * own companion. The fields are the timestamp set, action id, place, presentation, an optional
 * input event and an inside-command flag. write emits them in declaration order, delegating to the
 * ActionTimestampSetModel and PresentationModel marshallers and writing the input event
 * polymorphically behind a presence flag. read takes them back in that identical order and calls
 * the constructor, which forwards everything to the base. equals and hashCode walk the same six
 * fields, and toString reuses print through a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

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

class RdCallActionRequest (
    timestampSetModel: ActionTimestampSetModel,
    actionId: String,
    actionPlace: String,
    presentation: PresentationModel,
    inputEventModel: InputEventModel?,
    isInsideCommand: Boolean
) : RdCallActionRequestBase(
    timestampSetModel,
    actionId,
    actionPlace,
    presentation,
    inputEventModel,
    isInsideCommand
) {
    //companion
    
    companion object : IMarshaller<RdCallActionRequest> {
        override val _type: KClass<RdCallActionRequest> = RdCallActionRequest::class
        
        /**
         * Differs from the id in RdCallActionRequestBase, so the two classes carry separate type
         * identities.
         */
        override val id: RdId get() = RdId(5185820871542673046L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallActionRequest {
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            val actionId = buffer.readString()
            val actionPlace = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            // The leading boolean is the presence flag written by writeNullable. Only when it is
            // true is a polymorphic value read, with its concrete type resolved through
            // ctx.serializers and then cast to InputEventModel; otherwise the field stays null.
            val inputEventModel =  if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, InputEventModel) as InputEventModel else null
            val isInsideCommand = buffer.readBool()
            // The read order above must stay identical to write, since the buffer gives nothing to
            // realign on if one field is skipped or moved.
            return RdCallActionRequest(timestampSetModel, actionId, actionPlace, presentation, inputEventModel, isInsideCommand)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallActionRequest) {
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            buffer.writeString(value.actionId)
            buffer.writeString(value.actionPlace)
            PresentationModel.write(ctx, buffer, value.presentation)
            // A null event writes only the absent flag, and a non-null event is written together
            // with its runtime type so the reader can rebuild the right subclass.
            buffer.writeNullable(value.inputEventModel) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isInsideCommand)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the classes must match exactly, this request never equals a plain
        // RdCallActionRequestBase that holds the same six values.
        if (other == null || other::class != this::class) return false
        
        other as RdCallActionRequest
        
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
        __r = __r*31 + timestampSetModel.hashCode()
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + actionPlace.hashCode()
        __r = __r*31 + presentation.hashCode()
        // A null inputEventModel contributes 0 here, since Kotlin's hashCode on a null reference
        // returns 0.
        __r = __r*31 + inputEventModel.hashCode()
        __r = __r*31 + isInsideCommand.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCallActionRequest (")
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
    override fun toString(): String {
        // singleLine makes the indented, multi-line layout that print builds come out on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
