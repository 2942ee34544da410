/*
 * Carries one notification as an immutable value sent over an rd protocol connection: an optional
 * project, title, message, popup flag, entry type, hyperlinks, an optional numeric id and an
 * optional click action. The companion marshaller writes the fields in declaration order, and read
 * rebuilds them in that same order. Nested values are handed to the marshallers of RdProjectId,
 * NotificationHyperlink and NotificationAction. Equality and hashing cover all eight fields, and
 * print produces an indented, labelled dump.
 */
package com.jetbrains.ide.model.notifications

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

data class NotificationModel (
     val projectId: com.jetbrains.rd.ide.model.RdProjectId?,
     val title: String,
     val message: String,
     val showPopup: Boolean,
     val type: RdNotificationEntryType,
     val hyperlinks: List<NotificationHyperlink>,
     val id: Int? = null,
     val onClickAction: NotificationAction? = null
) : IPrintable {
    
    /**
     * Read and write must stay in lockstep, with each nullable field preceded by a boolean flag.
     * Adding or moving a field on only one side corrupts everything after it in the buffer.
     */
    companion object : IMarshaller<NotificationModel> {
        override val _type: KClass<NotificationModel> = NotificationModel::class
        override val id: RdId get() = RdId(6161840471777109291)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationModel  {
            // A nullable nested value is read only when its preceding flag is true; otherwise
            // nothing more is consumed for that field.
            val projectId = if (buffer.readBoolean()) com.jetbrains.rd.ide.model.RdProjectId.read(ctx, buffer) else null
            val title = buffer.readString()
            val message = buffer.readString()
            val showPopup = buffer.readBool()
            // The entry type is decoded as an enum, so both ends need the same
            // RdNotificationEntryType constants.
            val type = buffer.readEnum<RdNotificationEntryType>()
            // Pairs with writeList in write, decoding each element through NotificationHyperlink's
            // own marshaller.
            val hyperlinks = buffer.readList { NotificationHyperlink.read(ctx, buffer) }
            val id = if (buffer.readBoolean()) buffer.readInt() else null
            val onClickAction = if (buffer.readBoolean()) NotificationAction.read(ctx, buffer) else null
            return NotificationModel(projectId, title, message, showPopup, type, hyperlinks, id, onClickAction)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationModel)  {
            buffer.writeNullable(value.projectId) { com.jetbrains.rd.ide.model.RdProjectId.write(ctx, buffer, it) }
            buffer.writeString(value.title)
            buffer.writeString(value.message)
            buffer.writeBool(value.showPopup)
            buffer.writeEnum(value.type)
            buffer.writeList(value.hyperlinks) { v -> NotificationHyperlink.write(ctx, buffer, v) }
            buffer.writeNullable(value.id) { buffer.writeInt(it) }
            buffer.writeNullable(value.onClickAction) { NotificationAction.write(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NotificationModel
        
        if (projectId != other.projectId) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (showPopup != other.showPopup) return false
        if (type != other.type) return false
        // List equality is used here, so element order matters and each element is compared with
        // NotificationHyperlink.equals.
        if (hyperlinks != other.hyperlinks) return false
        if (id != other.id) return false
        if (onClickAction != other.onClickAction) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + (projectId?.hashCode() ?: 0)
        result = result * 31 + title.hashCode()
        result = result * 31 + message.hashCode()
        // Each step multiplies by 31 and adds one field's hash. A null projectId, id or
        // onClickAction adds 0, matching equals so that equal models hash equally.
        result = result * 31 + showPopup.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + hyperlinks.hashCode()
        result = result * 31 + (id?.hashCode() ?: 0)
        result = result * 31 + (onClickAction?.hashCode() ?: 0)
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("NotificationModel (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
            print("showPopup = "); showPopup.print(printer); println()
            print("type = "); type.print(printer); println()
            print("hyperlinks = "); hyperlinks.print(printer); println()
            print("id = "); id.print(printer); println()
            print("onClickAction = "); onClickAction.print(printer); println()
        }
        printer.print(")")
    }
}
