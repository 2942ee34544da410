package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class KeymapShortcutsModel (
    val keymapName: String,
    val shortcuts: List<ShortcutModel>
) : IPrintable {

    companion object : IMarshaller<KeymapShortcutsModel> {
        override val _type: KClass<KeymapShortcutsModel> = KeymapShortcutsModel::class
        override val id: RdId get() = RdId(1219962081742477748L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeymapShortcutsModel {
            val keymapName = buffer.readString()
            // Each shortcut is read polymorphically, so every element carries its own type id and
            // any registered ShortcutModel subclass round-trips. An empty list comes back empty.
            val shortcuts = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ShortcutModel) }
            return KeymapShortcutsModel(keymapName, shortcuts)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeymapShortcutsModel) {
            buffer.writeString(value.keymapName)
            buffer.writeList(value.shortcuts) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as KeymapShortcutsModel

        if (keymapName != other.keymapName) return false
        // List equality is element-wise and order-sensitive, so the same shortcuts in another
        // order are not equal.
        if (shortcuts != other.shortcuts) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + keymapName.hashCode()
        // Example: a name hash of 2 and a list hash of 10 give 2*31 + 10 = 72.
        __r = __r*31 + shortcuts.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("KeymapShortcutsModel (")
        printer.indent {
            print("keymapName = "); keymapName.print(printer); println()
            print("shortcuts = "); shortcuts.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
