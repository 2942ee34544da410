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

class KeyboardShortcutModel (
    val firstKeyStroke: KeyStrokeModel,
    val secondKeyStroke: KeyStrokeModel?
) : ShortcutModel() {

    companion object : IMarshaller<KeyboardShortcutModel> {
        override val _type: KClass<KeyboardShortcutModel> = KeyboardShortcutModel::class
        override val id: RdId get() = RdId(-9085698147254886519L)

        /**
         * The first stroke is always present. The second is optional: writeNullable marks whether
         * it is present, and readNullable yields null when it is absent.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyboardShortcutModel {
            val firstKeyStroke = KeyStrokeModel.read(ctx, buffer)
            val secondKeyStroke = buffer.readNullable { KeyStrokeModel.read(ctx, buffer) }
            return KeyboardShortcutModel(firstKeyStroke, secondKeyStroke)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyboardShortcutModel) {
            KeyStrokeModel.write(ctx, buffer, value.firstKeyStroke)
            buffer.writeNullable(value.secondKeyStroke) { KeyStrokeModel.write(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as KeyboardShortcutModel

        if (firstKeyStroke != other.firstKeyStroke) return false
        if (secondKeyStroke != other.secondKeyStroke) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + firstKeyStroke.hashCode()
        // A missing second stroke contributes 0. Example: a first-stroke hash of 5 with no second
        // stroke gives 5*31 + 0 = 155.
        __r = __r*31 + (secondKeyStroke?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("KeyboardShortcutModel (")
        printer.indent {
            print("firstKeyStroke = "); firstKeyStroke.print(printer); println()
            print("secondKeyStroke = "); secondKeyStroke.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
