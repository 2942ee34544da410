/*
 * Converts a notification popup description to and from an rd wire buffer, and gives it value
 * equality, hashing and an indented text dump. The companion object is the marshaller: write emits
 * the ten fields in constructor order, and read must consume them in that same order. Nullable
 * fields are read as a presence boolean followed by the value, matching writeNullable on the write
 * side. The settings action is delegated to RdOpenSettingsAction's own read and write, sharing the
 * same context and buffer. The equals, hashCode and print overrides cover every field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NotificationPopupModel (
    val title: String,
    val body: String,
    val description: String?,
    val executeCommandTitle: String?,
    val dismissCommandTitle: String?,
    val silent: Boolean,
    val hasHyperlink: Boolean,
    val openSettingsAction: RdOpenSettingsAction?,
    val additionalActions: List<String>?,
    val rdNotificationSeverity: RdNotificationSeverity
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NotificationPopupModel> {
        override val _type: KClass<NotificationPopupModel> = NotificationPopupModel::class
        override val id get() = RdId(139021139778448667L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPopupModel  {
            // Field order here is the wire format, so adding, removing or reordering a field means
            // changing read and write together, or every later field is misread.
            val title = buffer.readString()
            val body = buffer.readString()
            // A false flag means the value was absent and no string follows, so the next read
            // starts on the next field's bytes.
            val description = if (buffer.readBoolean()) buffer.readString() else null
            val executeCommandTitle = if (buffer.readBoolean()) buffer.readString() else null
            val dismissCommandTitle = if (buffer.readBoolean()) buffer.readString() else null
            val silent = buffer.readBool()
            val hasHyperlink = buffer.readBool()
            // The nested action reads from the same buffer position, so its bytes sit between
            // hasHyperlink and the action list.
            val openSettingsAction = if (buffer.readBoolean()) RdOpenSettingsAction.read(ctx, buffer) else null
            // A missing list (flag false) stays null and is kept apart from a present but empty
            // list, which has the flag true and zero elements.
            val additionalActions = if (buffer.readBoolean()) {
                buffer.readList { buffer.readString() }
            } else {
                null
            }
            // The severity is the last value in the record, so anything the buffer holds after it
            // belongs to the next message.
            val rdNotificationSeverity = buffer.readEnum<RdNotificationSeverity>()
            return NotificationPopupModel(title, body, description, executeCommandTitle, dismissCommandTitle, silent, hasHyperlink, openSettingsAction, additionalActions, rdNotificationSeverity)
        }
        
        /**
         * Must mirror read step for step: a field written here but not read there shifts all the
         * following reads.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPopupModel)  {
            buffer.writeString(value.title)
            buffer.writeString(value.body)
            buffer.writeNullable(value.description) { buffer.writeString(it) }
            buffer.writeNullable(value.executeCommandTitle) { buffer.writeString(it) }
            buffer.writeNullable(value.dismissCommandTitle) { buffer.writeString(it) }
            buffer.writeBool(value.silent)
            buffer.writeBool(value.hasHyperlink)
            buffer.writeNullable(value.openSettingsAction) { v -> RdOpenSettingsAction.write(ctx, buffer, v) }
            // The outer lambda writes the list and the inner one writes each string, so the
            // nullable wrapper applies to the list and not to its elements.
            buffer.writeNullable(value.additionalActions) { v -> buffer.writeList(v) { v -> buffer.writeString(v) } }
            buffer.writeEnum(value.rdNotificationSeverity)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so only another NotificationPopupModel can compare
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as NotificationPopupModel
        
        if (title != other.title) return false
        if (body != other.body) return false
        if (description != other.description) return false
        if (executeCommandTitle != other.executeCommandTitle) return false
        if (dismissCommandTitle != other.dismissCommandTitle) return false
        if (silent != other.silent) return false
        if (hasHyperlink != other.hasHyperlink) return false
        if (openSettingsAction != other.openSettingsAction) return false
        if (additionalActions != other.additionalActions) return false
        if (rdNotificationSeverity != other.rdNotificationSeverity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies the running value by 31 and adds the next field's hash, so order
        // matters: after title and body the value is 31 * title.hashCode() + body.hashCode().
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + body.hashCode()
        // An absent nullable field adds 0, so null and a value whose hash is 0 give the same
        // contribution here and only equals tells them apart.
        __r = __r*31 + if (description != null) description.hashCode() else 0
        __r = __r*31 + if (executeCommandTitle != null) executeCommandTitle.hashCode() else 0
        __r = __r*31 + if (dismissCommandTitle != null) dismissCommandTitle.hashCode() else 0
        // Boolean hashCode gives 1231 for true and 1237 for false.
        __r = __r*31 + silent.hashCode()
        __r = __r*31 + hasHyperlink.hashCode()
        __r = __r*31 + if (openSettingsAction != null) openSettingsAction.hashCode() else 0
        __r = __r*31 + if (additionalActions != null) additionalActions.hashCode() else 0
        __r = __r*31 + rdNotificationSeverity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each field goes on its own indented line as "name = value", and the closing parenthesis
        // is printed after the indent block ends.
        printer.println("NotificationPopupModel (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("body = "); body.print(printer); println()
            print("description = "); description.print(printer); println()
            print("executeCommandTitle = "); executeCommandTitle.print(printer); println()
            print("dismissCommandTitle = "); dismissCommandTitle.print(printer); println()
            print("silent = "); silent.print(printer); println()
            print("hasHyperlink = "); hasHyperlink.print(printer); println()
            print("openSettingsAction = "); openSettingsAction.print(printer); println()
            print("additionalActions = "); additionalActions.print(printer); println()
            print("rdNotificationSeverity = "); rdNotificationSeverity.print(printer); println()
        }
        printer.print(")")
    }
}
