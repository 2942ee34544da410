/*
 * Build event that carries only the five common BuildEventModel fields and adds nothing of its
 * own. Its companion marshaller writes buildId, id, the nullable parentId, eventTime and message
 * in that order, and read takes them back in the same sequence straight into the constructor.
 * equals, hashCode, print and toString all cover the same five fields, so instances with equal
 * values compare and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**public*/ class StartEventModel(
    buildId: Long,
    id: Long,
    parentId: Long?,
    eventTime: Long,
    message: String
) : BuildEventModel(buildId, id, parentId, eventTime, message) {
    //companion
    
    companion object : IMarshaller<StartEventModel> {
        override val _type: KClass<StartEventModel> = StartEventModel::class
        
        override val id: RdId get() = RdId(-5396696178407086562L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartEventModel = StartEventModel(
            buffer.readLong(), 
            buffer.readLong(),
            buffer.readNullable { buffer.readLong() },
            buffer.readLong(),
            buffer.readString()
        )
        
        /**
         * Same order as read; a null parentId is written as an absent marker instead of a long.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartEventModel) {
            value.buildId.also { buffer.writeLong(it) }
            value.id.also { buffer.writeLong(it) }
            value.parentId.also { buffer.writeNullable(it) { buffer.writeLong(it) } }
            value.eventTime.also { buffer.writeLong(it) }
            value.message.also { buffer.writeString(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class equality rather than an is check: only another StartEventModel can be equal.
        if (other == null || other::class != this::class) return false
        
        other as StartEventModel
        
        if (buildId != other.buildId) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (eventTime != other.eventTime) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Example: buildId 1, id 2, parentId null, eventTime 3 give ((1*31+2)*31+0)*31+3 = 31716
        // before message is folded in as 31716*31 + its hash.
        var __r = 0
        __r = __r*31 + buildId.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + eventTime.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Same layout as the other models: name line, indented fields, closing parenthesis.
        printer.println("StartEventModel (")
        printer.indent {
            print("buildId = ")
            buildId.print(printer)
            println()
            print("id = ")
            id.print(printer)
            println()
            print("parentId = ")
            parentId.print(printer)
            println()
            print("eventTime = ")
            eventTime.print(printer)
            println()
            print("message = ")
            message.print(printer)
            println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // print writes into a fresh single-line printer, whose text becomes the result.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
