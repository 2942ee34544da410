/*
 * Describes an action attached to a notification: an action id, its display text and three arrays
 * of typed context values, one array each for Int, String and Boolean entries. The companion
 * marshaller writes the two strings and then each array, handing every element to that element
 * type's own marshaller, and read rebuilds them in exactly that order. Because the fields are
 * arrays, equals and hashCode are written out to compare and hash array contents rather than array
 * references.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NotificationAction (
    val actionId: String,
    val text: String,
    val intContextValues: Array<IntDataCtxVal>,
    val stringContextValues: Array<StringDataCtxVal>,
    val booleanContextValues: Array<BooleanDataCtxVal>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NotificationAction> {
        override val _type: KClass<NotificationAction> = NotificationAction::class
        override val id: RdId get() = RdId(6549613887640720500L)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationAction  {
            val actionId = buffer.readString()
            val text = buffer.readString()
            // Each array arrives as an Int count followed by that many elements, and a count of 0
            // yields an empty array.
            val intContextValues_array_size = buffer.readInt()
            // A negative count stops the read with an exception before any element is taken from
            // the buffer.
            if (intContextValues_array_size < 0) throw NullPointerException("Length of array is negative: $intContextValues_array_size")
            // The Array constructor calls the lambda once per index, in order, so the elements are
            // read one after another from the buffer.
            val intContextValues = Array<IntDataCtxVal>(intContextValues_array_size) { IntDataCtxVal.read(ctx, buffer) }
            
            val stringContextValues_array_size = buffer.readInt()
            if (stringContextValues_array_size < 0) throw NullPointerException("Length of array is negative: $stringContextValues_array_size")
            val stringContextValues = Array<StringDataCtxVal>(stringContextValues_array_size) { StringDataCtxVal.read(ctx, buffer) }
            
            val booleanContextValues_array_size = buffer.readInt()
            if (booleanContextValues_array_size < 0) throw NullPointerException("Length of array is negative: $booleanContextValues_array_size")
            val booleanContextValues = Array<BooleanDataCtxVal>(booleanContextValues_array_size) { BooleanDataCtxVal.read(ctx, buffer) }
            
            return NotificationAction(actionId, text, intContextValues, stringContextValues, booleanContextValues)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationAction)  {
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
            // The arrays go out in int, string, boolean order, which read depends on; swapping two
            // of these calls would make read parse one element type with another type's
            // marshaller.
            buffer.writeArray(value.intContextValues) { IntDataCtxVal.write(ctx, buffer, it) }
            buffer.writeArray(value.stringContextValues) { StringDataCtxVal.write(ctx, buffer, it) }
            buffer.writeArray(value.booleanContextValues) { BooleanDataCtxVal.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as NotificationAction
        
        if (actionId != other.actionId) return false
        if (text != other.text) return false
        // contentDeepEquals compares elements with their own equals, so two actions built from
        // separately deserialized arrays still compare equal when their contents match.
        if (!(intContextValues contentDeepEquals other.intContextValues)) return false
        if (!(stringContextValues contentDeepEquals other.stringContextValues)) return false
        if (!(booleanContextValues contentDeepEquals other.booleanContextValues)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + actionId.hashCode()
        result = result*31 + text.hashCode()
        // Hashing array contents keeps hashCode consistent with the content-based equals above.
        result = result*31 + intContextValues.contentDeepHashCode()
        result = result*31 + stringContextValues.contentDeepHashCode()
        result = result*31 + booleanContextValues.contentDeepHashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NotificationAction (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
            print("intContextValues = "); intContextValues.print(printer); println()
            print("stringContextValues = "); stringContextValues.print(printer); println()
            print("booleanContextValues = "); booleanContextValues.print(printer); println()
        }
        printer.print(")")
    }
}
