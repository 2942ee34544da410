package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class KeyboardModifierGestureShortcutModel (
    val stroke: KeyStrokeModel,
    val type: KeyboardGestureActionModifierType
) : ShortcutModel() {

    companion object : IMarshaller<KeyboardModifierGestureShortcutModel> {
        override val _type: KClass<KeyboardModifierGestureShortcutModel> = KeyboardModifierGestureShortcutModel::class
        override val id: RdId get() = RdId(-5558389672413716629L)

        /**
         * Reads stroke, then type as an int ordinal, matching write. The ordinal indexes values()
         * directly, so reordering constants changes meaning on the wire.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyboardModifierGestureShortcutModel {
            val stroke = KeyStrokeModel.read(ctx, buffer)
            val type = KeyboardGestureActionModifierType.values()[buffer.readInt()]
            return KeyboardModifierGestureShortcutModel(stroke, type)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyboardModifierGestureShortcutModel) {
            KeyStrokeModel.write(ctx, buffer, value.stroke)
            buffer.writeInt(value.type.ordinal)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison: an instance of a subclass never equals one of this class.
        if (other?.javaClass != javaClass) return false

        other as KeyboardModifierGestureShortcutModel

        if (stroke != other.stroke) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Example: stroke hash 3 and type hash 4 give (0*31 + 3)*31 + 4 = 97.
        __r = __r*31 + stroke.hashCode()
        __r = __r*31 + type.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("KeyboardModifierGestureShortcutModel (")
        printer.indent {
            print("stroke = "); stroke.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
