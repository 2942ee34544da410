/*
 * Carries an optional action id and a list of shortcut strings as one immutable value that is sent
 * whole rather than as reactive state. The companion marshaller writes the nullable id and then
 * the list, and read takes them back in the same order. Equality, hashing and printing all use
 * both fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeContextActionShortcut (
    val shortcutActionId: String?,
    val shortcuts: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeContextActionShortcut> {
        override val _type: KClass<BeContextActionShortcut> = BeContextActionShortcut::class
        /**
         * Fixed type id for this value, and both sides must use the same number.
         */
        override val id: RdId get() = RdId(-1356085685211686379)
        
        /**
         * Constructor arguments are evaluated left to right, so the nullable id is read before the
         * list, which matches the order used by write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeContextActionShortcut = BeContextActionShortcut(
            buffer.readNullable { buffer.readString() },
            buffer.readList { buffer.readString() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeContextActionShortcut)  {
            buffer.writeNullable(value.shortcutActionId) { buffer.writeString(it) }
            buffer.writeList(value.shortcuts) { v -> buffer.writeString(v) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of the exact-class check, only another BeContextActionShortcut can be equal, and
        // the two lists must match element by element in the same order.
        if (other?.javaClass != javaClass) return false
        
        other as BeContextActionShortcut
        
        if (shortcutActionId != other.shortcutActionId) return false
        if (shortcuts != other.shortcuts) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null id adds 0. For example, a null id with an empty list gives (0*31+0)*31+1 = 1,
        // because an empty List hashes to 1.
        __r = __r*31 + (shortcutActionId?.hashCode() ?: 0)
        __r = __r*31 + shortcuts.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeContextActionShortcut (")
        printer.indent {
            print("shortcutActionId = "); shortcutActionId.print(printer); println()
            print("shortcuts = "); shortcuts.print(printer); println()
        }
        printer.print(")")
    }
    
}
