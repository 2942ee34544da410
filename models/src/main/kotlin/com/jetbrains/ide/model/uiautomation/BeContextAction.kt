package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** A context action of a backend-driven control: its shortcut and the backend action it runs. */
class BeContextAction(
    val shortcut: BeContextActionShortcut,
    val action: ActionModelWithId
) : IPrintable {

    /**
     * No rd id is written. The value is a plain pair of shortcut and action, and it is compared by
     * content.
     */
    companion object : IMarshaller<BeContextAction> {
        override val _type: KClass<BeContextAction> = BeContextAction::class
        override val id: RdId get() = RdId(-5025162255179222190L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeContextAction = BeContextAction(
            BeContextActionShortcut.read(ctx, buffer),
            ctx.serializers.readPolymorphic<ActionModelWithId>(ctx, buffer, ActionModelWithId)
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeContextAction) {
            BeContextActionShortcut.write(ctx, buffer, value.shortcut)
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, so an instance of a subclass never equals a
        // BeContextAction.
        if (other == null || other::class != this::class) return false
        other as BeContextAction
        return shortcut == other.shortcut && action == other.action
    }

    /**
     * The hash combines both fields, keeping it consistent with equals.
     */
    override fun hashCode(): Int = shortcut.hashCode() * 31 + action.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("BeContextAction (")
        // Only the action's id is printed, not the whole action model.
        printer.print("shortcut = $shortcut, action = ${action.actionId}")
        printer.print(")")
    }

    override fun toString(): String {
        // singleLine makes toString return one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
