package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A shortcut given by a pressure stage, which is sent as a single Int.
 */
class PressureShortcutModel (
    val stage: Int
) : ShortcutModel() {

    companion object : IMarshaller<PressureShortcutModel> {
        override val _type: KClass<PressureShortcutModel> = PressureShortcutModel::class
        override val id: RdId get() = RdId(-1785793739970427413L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PressureShortcutModel = PressureShortcutModel(buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PressureShortcutModel) {
            buffer.writeInt(value.stage)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so it never equals this. Instances of a subclass are
        // not equal either.
        if (other?.javaClass != javaClass) return false
        return stage == (other as PressureShortcutModel).stage
    }

    /**
     * Uses only stage, which matches equals.
     */
    override fun hashCode(): Int = stage.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("PressureShortcutModel (")
        printer.indent {
            print("stage = "); stage.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
