package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An icon alone.
 */
class BeIcon private constructor(
    private val _icon: RdProperty<IconModel?>,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the icon. The wire order is id, control fields, then icon, and read and write
     * must match.
     */
    companion object : IMarshaller<BeIcon> {
        override val _type: KClass<BeIcon> = BeIcon::class
        override val id: RdId get() = RdId(18847642959L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIcon {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // The icon goes through a polymorphic, nullable marshaller, so any IconModel subtype
            // or null can be read.
            val _icon = RdProperty.read(ctx, buffer, AbstractPolymorphic(IconModel).nullable())
            return BeIcon(_icon, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIcon) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            RdProperty.write(ctx, buffer, value._icon)
        }
    }

    val icon: IProperty<IconModel?> get() = _icon

    init {
        // The icon property is registered so it binds with the control.
        bindableChildren.add("icon" to _icon)
    }

    /**
     * A new control starts with a null icon and default control fields.
     */
    constructor() : this(
        RdProperty<IconModel?>(null, AbstractPolymorphic(IconModel).nullable()),
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeIcon (")
        printer.indent {
            print("icon = "); _icon.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * The icon property is cloned polymorphically, so a subtype value keeps its type.
     */
    override fun deepClone(): BeIcon = BeIcon(
        _icon.deepClonePolymorphic(),
        controlFields.deepClone()
    )
}
