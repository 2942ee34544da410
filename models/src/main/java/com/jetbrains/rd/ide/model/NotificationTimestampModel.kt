/*
 * Holds a timestamp entry tied to a notification by its integer id, as a subclass of
 * ActionTimestampModel. Its wire form is a single int, with no rdid, so read simply rebuilds the
 * object from that value. Equality and hashing depend only on notificationId and the exact runtime
 * class. toString reuses print through a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationTimestampModel (
    val notificationId: Int
) : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<NotificationTimestampModel> {
        override val _type: KClass<NotificationTimestampModel> = NotificationTimestampModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(224537154149930993)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationTimestampModel  {
            // The only value on the wire is the int, so read and write stay symmetric with one
            // readInt and one writeInt.
            val notificationId = buffer.readInt()
            return NotificationTimestampModel(notificationId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationTimestampModel)  {
            buffer.writeInt(value.notificationId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an instance of any other class is never equal, even with
        // the same notificationId.
        if (other == null || other::class != this::class) return false
        
        other as NotificationTimestampModel
        
        if (notificationId != other.notificationId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // An Int hashes to its own value, so notificationId 7 gives 0 * 31 + 7 = 7, matching
        // equals, which compares only that field.
        __r = __r * 31 + notificationId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NotificationTimestampModel (")
        printer.indent {
            print("notificationId = "); notificationId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // print writes across several lines; the singleLine printer folds that output into one
        // line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
