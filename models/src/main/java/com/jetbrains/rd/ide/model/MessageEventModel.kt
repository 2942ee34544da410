/*
 * Defines a message event: a build event plus a kind, a group, an optional file position and an
 * optional detailed message. It also carries its own binary marshaller. The companion object
 * writes the base build-event fields first and the message fields after, and reads them back in
 * that same fixed order. Equality and hashing cover all nine fields, and toString is a single-line
 * rendering of the pretty printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The last five constructor parameters are not stored here but handed to BuildEventModel, which
 * exposes them as buildId, id, parentId, eventTime and message.
 */
class MessageEventModel (
    val kind: MessageEventKind, 
    val group: String, 
    val filePosition: FilePositionModel?, 
    val detailedMessage: String?, 
    buildId: Long, 
    id: Long, 
    parentId: Long?, 
    eventTime: Long, 
    message: String
) : BuildEventModel(buildId, id, parentId, eventTime, message) {
    //companion
    
    companion object : IMarshaller<MessageEventModel> {
        override val _type: KClass<MessageEventModel> = MessageEventModel::class
        /**
         * A custom getter builds a new RdId from the same constant on every access, so the value
         * never changes.
         */
        override val id: RdId get() = RdId(1662726574564307011)
        
        /**
         * Fields are read in exactly the order write emits them; reordering either method without
         * the other would shift every later field and misread the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MessageEventModel  {
            val buildId = buffer.readLong()
            val id = buffer.readLong()
            // readNullable pairs with writeNullable in write, which lets parentId, filePosition
            // and detailedMessage round-trip as null.
            val parentId = buffer.readNullable { buffer.readLong() }
            val eventTime = buffer.readLong()
            val message = buffer.readString()
            val kind = buffer.readEnum<MessageEventKind>()
            val group = buffer.readString()
            // The nested position is decoded by FilePositionModel's own reader with the same
            // context and buffer, so its byte layout is defined there.
            val filePosition = buffer.readNullable { FilePositionModel.read(ctx, buffer) }
            val detailedMessage = buffer.readNullable { buffer.readString() }
            return MessageEventModel(kind, group, filePosition, detailedMessage, buildId, id, parentId, eventTime, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageEventModel)  {
            buffer.writeLong(value.buildId)
            buffer.writeLong(value.id)
            buffer.writeNullable(value.parentId) { buffer.writeLong(it) }
            buffer.writeLong(value.eventTime)
            buffer.writeString(value.message)
            buffer.writeEnum(value.kind)
            buffer.writeString(value.group)
            buffer.writeNullable(value.filePosition) { FilePositionModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.detailedMessage) { buffer.writeString(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is check means an instance of any subclass
        // never equals a plain MessageEventModel.
        if (other == null || other::class != this::class) return false
        
        other as MessageEventModel
        
        if (kind != other.kind) return false
        if (group != other.group) return false
        if (filePosition != other.filePosition) return false
        if (detailedMessage != other.detailedMessage) return false
        if (buildId != other.buildId) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (eventTime != other.eventTime) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in as r*31 plus its hash, with nulls adding 0. Starting from 0, r first
        // becomes kind's hash, then that times 31 plus group's hash; Int overflow wraps silently.
        var __r = 0
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + group.hashCode()
        __r = __r*31 + if (filePosition != null) filePosition.hashCode() else 0
        __r = __r*31 + if (detailedMessage != null) detailedMessage.hashCode() else 0
        __r = __r*31 + buildId.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
        __r = __r*31 + eventTime.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MessageEventModel (")
        printer.indent {
            print("kind = "); kind.print(printer); println()
            print("group = "); group.print(printer); println()
            print("filePosition = "); filePosition.print(printer); println()
            print("detailedMessage = "); detailedMessage.print(printer); println()
            print("buildId = "); buildId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("eventTime = "); eventTime.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print into a single-line printer, so the text lists all nine fields in
     * print's order.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
