/*
 * Holds one build event (build id, event id, optional parent id, time and message) as a concrete
 * BuildEventModel whose fields live in the base class. The companion marshaller writes them in a
 * fixed order of long, long, nullable long, long, string. Read must pull them back in that same
 * order for the stream to stay aligned. Equality and hashing compare all five fields.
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

class PlainBuildEventModel (
    buildId: Long,
    id: Long,
    parentId: Long?,
    eventTime: Long,
    message: String
) : BuildEventModel(buildId, id, parentId, eventTime, message)
{
    companion object : IMarshaller<PlainBuildEventModel> {
        override val _type: KClass<PlainBuildEventModel> = PlainBuildEventModel::class
        override val id: RdId get() = RdId(-1053025457724696762L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PlainBuildEventModel  {
            val buildId = buffer.readLong()
            // This local id shadows the companion's RdId id for the rest of read, so the
            // constructor receives the event's Long.
            val id = buffer.readLong()
            // readNullable mirrors writeNullable below, so a null parentId comes back as null
            // rather than as some default long.
            val parentId = buffer.readNullable { buffer.readLong() }
            val eventTime = buffer.readLong()
            val message = buffer.readString()
            return PlainBuildEventModel(buildId, id, parentId, eventTime, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PlainBuildEventModel)  {
            buffer.writeLong(value.buildId)
            // Here value.id is the instance's Long event id, not the companion's RdId.
            buffer.writeLong(value.id)
            buffer.writeNullable(value.parentId) { buffer.writeLong(it) }
            buffer.writeLong(value.eventTime)
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as PlainBuildEventModel
        
        if (buildId != other.buildId) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (eventTime != other.eventTime) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + buildId.hashCode()
        __r = __r*31 + id.hashCode()
        // The stdlib Any?.hashCode() gives 0 for null, so a null parent adds nothing at this step.
        // For example, buildId 1 and id 2 with no parent give (1*31+2)*31 = 1023 before eventTime.
        __r = __r*31 + parentId.hashCode()
        __r = __r*31 + eventTime.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PlainBuildEventModel (")
        printer.indent {
            print("buildId = "); buildId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("eventTime = "); eventTime.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    
    //single-line pretty print
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
