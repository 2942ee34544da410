/*
 * Describes one key press or release for the rd protocol: a down flag, an integer key, and the
 * modifier list held by BaseInputMessage. The companion marshaller converts instances to buffer
 * contents and back. Read must consume the fields in exactly the order write emits them:
 * modifiers, then isDown, then key. Equality, hashing and pretty printing all cover the same three
 * fields, so two messages that serialize alike also compare equal.
 */
package com.jetbrains.rd.ide.model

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
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class KeyEventMessage (
    val isDown: Boolean,
    val key: Int,
    modifiers: List<InputModifiers>
) : BaseInputMessage (modifiers) {
    
    companion object : IMarshaller<KeyEventMessage> {
        override val _type: KClass<KeyEventMessage> = KeyEventMessage::class
        override val id: RdId get() = RdId(-8428174594289733767L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyEventMessage  {
            // The wire order puts modifiers first even though the constructor takes them last;
            // reordering these reads without changing write would misread every later field.
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
            val isDown = buffer.readBool()
            val key = buffer.readInt()
            return KeyEventMessage(isDown, key, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyEventMessage)  {
            buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
            buffer.writeBool(value.isDown)
            buffer.writeInt(value.key)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Uses an exact class comparison rather than an is-check, so only another KeyEventMessage
        // can be equal.
        if (other == null || other::class != this::class) return false
        
        other as KeyEventMessage
        
        if (isDown != other.isDown) return false
        if (key != other.key) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Standard 31-multiplier fold; for isDown true, key 0 and an empty modifier list the
        // result is (1231*31+0)*31+1 = 1182992.
        __r = __r*31 + isDown.hashCode()
        __r = __r*31 + key.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("KeyEventMessage (")
        printer.indent {
            print("isDown = "); isDown.print(printer); println()
            print("key = "); key.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print with a single-line printer, so the text matches print output without
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
