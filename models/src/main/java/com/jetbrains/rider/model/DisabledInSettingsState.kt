/*
 * Defines a not-supported state that holds a message, a list of preview actions and a reason, plus
 * the marshaller that moves it across the protocol. write emits the instance id, the message, the
 * action list and the reason. read consumes the same fields in the same order, so the two methods
 * must change together. read then reattaches the decoded id to the rebuilt object. print and
 * deepClone work only on the three inherited fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Adds no fields of its own; all three values go straight to the NotSupportedState constructor.
 */
class DisabledInSettingsState(
    message: kotlin.String,
    actions: List<PreviewAction>,
    reason: NotSupportedReason
) : NotSupportedState(message, actions, reason)
{
    //companion
    
    companion object : IMarshaller<DisabledInSettingsState> {
        override val _type: KClass<DisabledInSettingsState> = DisabledInSettingsState::class
        override val id: RdId get() = RdId(-6346867295825836710L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DisabledInSettingsState)  {
            // The id goes first, so read can take it off the buffer before the data fields and
            // restore it with withId.
            value.rdid.write(buffer)
            buffer.writeString(value.message)
            buffer.writeList(value.actions) { v -> buffer.writeEnum(v) }
            buffer.writeEnum(value.reason)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DisabledInSettingsState  {
            val _id = RdId.read(buffer)
            val message = buffer.readString()
            val actions = buffer.readList { buffer.readEnum<PreviewAction>() }
            val reason = buffer.readEnum<NotSupportedReason>()
            return DisabledInSettingsState(message, actions, reason).withId(_id)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DisabledInSettingsState (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("reason = "); reason.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DisabledInSettingsState   {
        return DisabledInSettingsState(
            message,
            actions,
            reason
        )
    }
}
