/*
 * ActionMessage carries an action id, three arrays of typed context values and two optional
 * context-menu values, and its companion object moves it field by field to and from an rd buffer.
 * The read and write methods must keep the same field order: id, the int, string and boolean
 * arrays, then the two nullable values. Equality and hashing compare the arrays by content rather
 * than by reference. Printing writes each field on its own indented line between a header and a
 * closing parenthesis.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.collections.contentDeepEquals
import kotlin.collections.contentDeepHashCode
import kotlin.reflect.KClass

data class ActionMessage(
    val id: String,
    val intContextValues: Array<IntContextVal>,
    val stringContextValues: Array<StringContextVal>,
    val booleanContextValues: Array<BooleanContextVal>,
    val contextMenuValues: ContextMenuValue?,
    val options: CustomContextMenuOptions?
) : IPrintable {
    
    companion object : IMarshaller<ActionMessage> {
        /**
         * Builds the same constant type id on every access, so this marshaller is always known by
         * that one value.
         */
        override val id: RdId get() = RdId(1236016556836583326L)
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<ActionMessage> = ActionMessage::class
        
        /**
         * Reads fields in exactly the order write emits them; reading them in a different order
         * would misalign every later field. Each array is read with its element type's reader, and
         * each optional value is read through readNullable.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionMessage  {
            val id = buffer.readString()
            val intContextValues = buffer.readArray { IntContextVal.read(ctx, buffer) }
            val stringContextValues = buffer.readArray { StringContextVal.read(ctx, buffer) }
            val booleanContextValues = buffer.readArray { BooleanContextVal.read(ctx, buffer) }
            val contextMenuValues = buffer.readNullable { ContextMenuValue.read(ctx, buffer) }
            val options = buffer.readNullable { CustomContextMenuOptions.read(ctx, buffer) }
            return ActionMessage(id, intContextValues, stringContextValues, booleanContextValues, contextMenuValues, options)
        }
        
        /**
         * Mirrors read's order. Each array is written through writeArray with its element type's
         * writer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionMessage)  {
            buffer.writeString(value.id)
            buffer.writeArray(value.intContextValues) { IntContextVal.write(ctx, buffer, it) }
            buffer.writeArray(value.stringContextValues) { StringContextVal.write(ctx, buffer, it) }
            buffer.writeArray(value.booleanContextValues) { BooleanContextVal.write(ctx, buffer, it) }
            // writeNullable also records whether the value is present, so readNullable can restore
            // a null.
            buffer.writeNullable(value.contextMenuValues) { ContextMenuValue.write(ctx, buffer, it) }
            buffer.writeNullable(value.options) { CustomContextMenuOptions.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of any other class is never equal to this
        // one.
        if (other == null || other::class != this::class) return false
        
        other as ActionMessage
        
        if (id != other.id) return false
        // contentDeepEquals compares element by element, so two messages holding separately built
        // but equal arrays count as equal.
        if (!(intContextValues contentDeepEquals other.intContextValues)) return false
        if (!(stringContextValues contentDeepEquals other.stringContextValues)) return false
        if (!(booleanContextValues contentDeepEquals other.booleanContextValues)) return false
        if (contextMenuValues != other.contextMenuValues) return false
        if (options != other.options) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the same fields that equals compares with a multiplier of 31, so equal messages
        // get equal hashes; a null optional field adds 0.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + intContextValues.contentDeepHashCode()
        __r = __r*31 + stringContextValues.contentDeepHashCode()
        __r = __r*31 + booleanContextValues.contentDeepHashCode()
        __r = __r*31 + if (contextMenuValues != null) contextMenuValues.hashCode() else 0
        __r = __r*31 + if (options != null) options.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionMessage (")
        // Nests the field lines under the header inside the indent block.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("intContextValues = "); intContextValues.print(printer); println()
            print("stringContextValues = "); stringContextValues.print(printer); println()
            print("booleanContextValues = "); booleanContextValues.print(printer); println()
            print("contextMenuValues = "); contextMenuValues.print(printer); println()
            print("options = "); options.print(printer); println()
        }
        printer.print(")")
    }
}
