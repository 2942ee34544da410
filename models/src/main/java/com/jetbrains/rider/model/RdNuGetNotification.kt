/*
 * A notification with a title, message, status, level, context and a list of buttons. Its
 * companion marshaller writes and reads these fields in one fixed positional order over an rd
 * buffer. `print` renders the same fields as an indented, human-readable block. `read` must
 * consume exactly what `write` produced, so both sides of the protocol depend on the two methods
 * staying in step.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetNotification (
    val title: String,
    val message: String,
    val status: RdNuGetNotificationStatus,
    val level: RdNuGetNotificationLevel,
    val context: RdNuGetNotificationContext,
    val buttons: List<RdNuGetNotificationButton>
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetNotification> {
        override val _type: KClass<RdNuGetNotification> = RdNuGetNotification::class
        /**
         * A fixed type identifier for the protocol, built as a new `RdId` on every access.
         */
        override val id: RdId get() = RdId(-8405003016272450699)
        
        /**
         * Fields are rebuilt in constructor order: two strings, the status, level and context
         * enums, then the button list. Nothing on the wire names a field, so this order must match
         * `write` exactly.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotification = RdNuGetNotification(
            buffer.readString(),
            buffer.readString(),
            buffer.readEnum(),
            buffer.readEnum(),
            buffer.readEnum(),
            buffer.readList { buffer.readEnum<RdNuGetNotificationButton>() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotification)  {
            buffer.writeString(value.title)
            buffer.writeString(value.message)
            buffer.writeEnum(value.status)
            buffer.writeEnum(value.level)
            buffer.writeEnum(value.context)
            // Each button is written with `writeEnum`, the same form the `readList` lambda in
            // `read` expects.
            buffer.writeList(value.buttons) { v -> buffer.writeEnum(v) }
        }
        
        
    }
    /**
     * The output is the class name and an opening parenthesis, then one indented `name = value`
     * line per field, then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetNotification (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
            print("status = "); status.print(printer); println()
            print("level = "); level.print(printer); println()
            print("context = "); context.print(printer); println()
            print("buttons = "); buttons.print(printer); println()
        }
        printer.print(")")
    }
}
