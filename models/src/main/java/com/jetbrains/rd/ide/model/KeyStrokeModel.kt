/*
 * Carries a keystroke across the rd protocol as a character, an integer key code, an integer
 * modifier value and a release flag. Its companion marshaller writes the four fields in
 * constructor order and reads them back in that same order, so the two methods must change
 * together. Equality and hashing compare all four fields, and print lists them one per line inside
 * an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class KeyStrokeModel (
    val keyChar: Char,
    val keyCode: Int,
    val modifiers: Int,
    val onKeyRelease: Boolean
) : IPrintable {
    
    companion object : IMarshaller<KeyStrokeModel> {
        override val _type: KClass<KeyStrokeModel> = KeyStrokeModel::class
        override val id: RdId get() = RdId(7475287810480148197L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyStrokeModel  {
            // Each read must match the type written at the same position: a char, two ints, then a
            // boolean; a mismatch shifts every following field.
            val keyChar = buffer.readChar()
            val keyCode = buffer.readInt()
            // Here modifiers travels as a plain Int, unlike the enum list used by KeyEventMessage.
            val modifiers = buffer.readInt()
            val onKeyRelease = buffer.readBool()
            return KeyStrokeModel(keyChar, keyCode, modifiers, onKeyRelease)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyStrokeModel)  {
            buffer.writeChar(value.keyChar)
            buffer.writeInt(value.keyCode)
            buffer.writeInt(value.modifiers)
            buffer.writeBool(value.onKeyRelease)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as KeyStrokeModel
        
        if (keyChar != other.keyChar) return false
        if (keyCode != other.keyCode) return false
        if (modifiers != other.modifiers) return false
        if (onKeyRelease != other.onKeyRelease) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example for ('a', 65, 0, false): 97, then 97*31+65 = 3072, then 3072*31+0 =
        // 95232, then 95232*31+1237 = 2953429, since false hashes to 1237 on the JVM.
        __r = __r*31 + keyChar.hashCode()
        __r = __r*31 + keyCode.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + onKeyRelease.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("KeyStrokeModel (")
        printer.indent {
            print("keyChar = "); keyChar.print(printer); println()
            print("keyCode = "); keyCode.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("onKeyRelease = "); onKeyRelease.print(printer); println()
        }
        printer.print(")")
    }
}
