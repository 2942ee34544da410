/*
 * Holds options for hiding hints: a set of BeHintDisplayFlags and a hideOnlyOne boolean. The
 * marshaller writes the set as an int bit mask, where bit i stands for ordinal i, and then the
 * boolean. Read checks the mask's range, rebuilds the set bit by bit and then reads the boolean,
 * so writer and reader share the enum's ordinal order. Equality, hashing and printing cover both
 * fields.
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
import java.util.EnumSet
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection","LocalVariableName")
data class HideHintsOptions (
    val hideMask: EnumSet<BeHintDisplayFlags>,
    val hideOnlyOne: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HideHintsOptions> {
        override val _type: KClass<HideHintsOptions> = HideHintsOptions::class
        override val id: RdId get() = RdId(5813443572190399175L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HideHintsOptions  {
            // The enum set is encoded as a bit mask indexed by ordinal
            val _flags = buffer.readInt()
            val _values = BeHintDisplayFlags.values()
            // Rejects negative masks and bits beyond the last ordinal: with three enum values only
            // 0 to 7 pass, and 8 throws IllegalArgumentException.
            require(_flags >= 0 && _flags < (1 shl _values.size)) {
                "'$_flags' not in range of ${BeHintDisplayFlags::class.simpleName} enum set: [0..${1 shl _values.size})"
            }
            val _set = LinkedHashSet<BeHintDisplayFlags>()
            var _bits = _flags
            var _index = 0
            // Walks the mask from its lowest bit, so mask 5 (binary 101) adds ordinals 0 and 2 and
            // the loop stops once no bits remain.
            while (_bits > 0) {
                if (_bits % 2 == 1) _set.add(_values[_index])
                _index++
                _bits /= 2
            }
            // Copying into an EnumSet gives a set typed to the enum that iterates in ordinal
            // order.
            val _hideMask = EnumSet.noneOf(BeHintDisplayFlags::class.java).apply { addAll(_set) }
            val _hideOnlyOne = buffer.readBool()
            return HideHintsOptions(_hideMask, _hideOnlyOne)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HideHintsOptions)  {
            var _flags = 0
            for (flag in value.hideMask) {
                // Each flag sets the bit at its ordinal, so ordinals 0 and 2 give 1 or 4 = 5.
                // Reordering the enum constants changes what a mask decodes to.
                _flags = _flags or (1 shl flag.ordinal)
            }
            buffer.writeInt(_flags)
            buffer.writeBool(value.hideOnlyOne)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The data class's generated equals is replaced here, and a javaClass check keeps other
        // classes from ever matching.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HideHintsOptions
        
        if (hideMask != other.hideMask) return false
        if (hideOnlyOne != other.hideOnlyOne) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Hashes the mask first and then the boolean, matching the order of the fields compared in
        // equals.
        var __r = 0
        __r = __r*31 + hideMask.hashCode()
        __r = __r*31 + hideOnlyOne.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HideHintsOptions (")
        printer.indent {
            print("hideMask = "); hideMask.print(printer); println()
            print("hideOnlyOne = "); hideOnlyOne.print(printer); println()
        }
        printer.print(")")
    }
}
