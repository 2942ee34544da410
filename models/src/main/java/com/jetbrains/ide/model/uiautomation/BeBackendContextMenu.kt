/*
 * Holds two identifiers, a required backend menu group id and an optional double-click action id,
 * and carries its own marshaller, field-by-field equality and pretty-printing.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeBackendContextMenu (
    val backendMenuGroupId: String,
    val doubleClickActionId: String? = null
) : IPrintable {
    //companion

    companion object : IMarshaller<BeBackendContextMenu> {
        override val _type: KClass<BeBackendContextMenu> = BeBackendContextMenu::class
        override val id: RdId get() = RdId(3891301594043160272)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBackendContextMenu {
            // The wire format is the group id string, then a boolean flag, then the action id only
            // when the flag is true, so a null action id ends the record right after the flag.
            return BeBackendContextMenu(
            buffer.readString(),
            if (buffer.readBoolean()) buffer.readString() else null
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBackendContextMenu) {
            buffer.writeString(value.backendMenuGroupId)
            // writeNullable has to produce the flag-then-value layout that read expects.
            buffer.writeNullable(value.doubleClickActionId) { buffer.writeString(it) }
        }
    }
    // equality requires the exact same runtime class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as BeBackendContextMenu

        if (backendMenuGroupId != other.backendMenuGroupId) return false
        if (doubleClickActionId != other.doubleClickActionId) return false

        return true
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal instances always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + backendMenuGroupId.hashCode()
        // A null action id contributes 0: with group hash g and no action the result is g * 31,
        // and a present action with hash a gives g * 31 + a.
        result = result * 31 + (doubleClickActionId?.hashCode() ?: 0)
        return result
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeBackendContextMenu (")
        printer.indent {
            print("backendMenuGroupId = "); backendMenuGroupId.print(printer); println()
            print("doubleClickActionId = "); doubleClickActionId.print(printer); println()
        }
        printer.print(")")
    }
}
