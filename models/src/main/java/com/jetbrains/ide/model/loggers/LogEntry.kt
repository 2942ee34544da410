/*
 * Holds a log record that adds a second string, logMessageWithSensitiveData, to the message and
 * severity from LogEntryBase, and marshals it over rd. write emits the message, the severity, then
 * the second string. read consumes them in that order and hands them to the constructor in its own
 * parameter order. Equality, hashing and printing cover all three fields.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LogEntry (
    val logMessageWithSensitiveData: String,
    logMessage: String,
    severity: LogEntryType
) : LogEntryBase(logMessage, severity) {
    
    companion object : IMarshaller<LogEntry> {
        override val _type: KClass<LogEntry> = LogEntry::class
        override val id = RdId(18397417210049L)
        
        @Suppress("NAME_SHADOWING")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntry  {
            // The base fields are read first, so this layout begins the same way as the other
            // LogEntryBase subtypes. readUnknownInstance relies on that shared prefix.
            val logMessage = buffer.readString()
            val severity = buffer.readEnum<LogEntryType>()
            val logMessageWithSensitiveData = buffer.readString()
            // The constructor takes the second string first, unlike the order in which it was
            // read.
            return LogEntry(logMessageWithSensitiveData, logMessage, severity)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntry)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            buffer.writeString(value.logMessageWithSensitiveData)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an entry of another type never compares equal, even
        // with the same message and severity.
        if (other == null || other::class != this::class) return false
        
        other as LogEntry
        
        if (logMessageWithSensitiveData != other.logMessageWithSensitiveData) return false
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies the running total by 31 before adding, so swapping the values of
        // two fields usually changes the result.
        __r = __r*31 + logMessageWithSensitiveData.hashCode()
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("LogEntry (")
        printer.indent {
            print("logMessageWithSensitiveData = "); logMessageWithSensitiveData.print(printer); println()
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
