/*
 * Holds a log record that carries a throwable and a list of attachments, in addition to the
 * message and severity from LogEntryBase, and sends it over an rd protocol. The companion
 * marshaller writes the fields in a fixed order: message, severity, throwable, then attachments.
 * Reading consumes them in that same order. equals, hashCode and print cover all four fields.
 * toString reuses print with a single-line printer.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class JvmThrowableLogEntry (
    val throwable: RdThrowable,
    val attachments: List<RdAttachment>,
    logMessage: String,
    severity: LogEntryType
) : LogEntryBase(logMessage, severity) {
    
    companion object : IMarshaller<JvmThrowableLogEntry> {
        override val _type: KClass<JvmThrowableLogEntry> = JvmThrowableLogEntry::class
        /**
         * Tags serialized instances of this type, so a reader can pick this marshaller for them.
         */
        override val id = RdId(2731802009716335360L)
        
        @Suppress("NAME_SHADOWING")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JvmThrowableLogEntry  {
            // The base-class fields come first, in the same order that write uses. A change to
            // either side must be mirrored in the other, or every later field is read from the
            // wrong offset.
            val logMessage = buffer.readString()
            val severity = buffer.readEnum<LogEntryType>()
            val throwable = RdThrowable.read(ctx, buffer)
            // Each element is read with RdAttachment.read, matching the per-element
            // RdAttachment.write in write below.
            val attachments = buffer.readList { RdAttachment.read(ctx, buffer) }
            // The constructor takes the subclass fields first, so the arguments are reordered here
            // relative to the read order.
            return JvmThrowableLogEntry(throwable, attachments, logMessage, severity)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JvmThrowableLogEntry)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            RdThrowable.write(ctx, buffer, value.throwable)
            buffer.writeList(value.attachments) { v -> RdAttachment.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares runtime classes, so an entry of another LogEntryBase subtype never equals
        // this one, even with the same message and severity.
        if (other == null || other::class != this::class) return false
        
        other as JvmThrowableLogEntry
        
        if (throwable != other.throwable) return false
        if (attachments != other.attachments) return false
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    override fun hashCode(): Int {
        // Folds the hashes of the same four fields that equals compares, with multiplier 31, so
        // equal entries get equal hashes.
        var __r = 0
        __r = __r*31 + throwable.hashCode()
        __r = __r*31 + attachments.hashCode()
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("JvmThrowableLogEntry (")
        printer.indent {
            print("throwable = "); throwable.print(printer); println()
            print("attachments = "); attachments.print(printer); println()
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // print writes several indented lines; the single-line printer lets toString reuse that
        // code for one-line output.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
