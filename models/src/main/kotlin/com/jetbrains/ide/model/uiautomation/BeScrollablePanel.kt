package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A control in a scroll pane.
 */
class BeScrollablePanel private constructor(
    val content: BeControl,
    val scrollbarPolicy: BeScrollbarPolicy,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the panel. The wire order is id, control fields, content, then scrollbar
     * policy.
     */
    companion object : IMarshaller<BeScrollablePanel> {
        override val _type: KClass<BeScrollablePanel> = BeScrollablePanel::class
        override val id: RdId get() = RdId(170572720203596295L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeScrollablePanel {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Content is written with its concrete type, so any BeControl subtype can be nested.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val scrollbarPolicy = buffer.readEnum<BeScrollbarPolicy>()
            return BeScrollablePanel(content, scrollbarPolicy, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeScrollablePanel) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeEnum(value.scrollbarPolicy)
        }
    }


    init {
        // The content control binds with the panel. The policy is a fixed value and is not
        // registered.
        bindableChildren.add("content" to content)
    }

    constructor(content: BeControl, scrollbarPolicy: BeScrollbarPolicy) : this(
        content,
        scrollbarPolicy,
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeScrollablePanel (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("scrollbarPolicy = "); scrollbarPolicy.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * Content is cloned polymorphically and keeps its subtype. The policy enum is reused.
     */
    override fun deepClone(): BeScrollablePanel = BeScrollablePanel(
        content.deepClonePolymorphic(),
        scrollbarPolicy,
        controlFields.deepClone()
    )
}
