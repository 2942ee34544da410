package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Controls laid out in one row or one column, each with its size and alignment.
 */
class BeGrid private constructor(
    private val _items: RdOptionalProperty<List<BeGridElement>>,
    val orientation: GridOrientation,
    val intercellSpacing: BeMarginType,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the grid. The wire order is id, control fields, items, orientation, then
     * spacing, and read and write must keep it.
     */
    companion object : IMarshaller<BeGrid> {
        override val _type: KClass<BeGrid> = BeGrid::class
        override val id: RdId get() = RdId(18847597596L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGrid {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Items are read as an optional property holding a list of elements, so the list may
            // be absent.
            val _items = RdOptionalProperty.read(ctx, buffer, BeGridElement.list())
            val orientation = buffer.readEnum<GridOrientation>()
            val intercellSpacing = buffer.readEnum<BeMarginType>()
            // withId attaches the id read first, so the rebuilt grid carries the id it was written
            // with.
            return BeGrid(_items, orientation, intercellSpacing, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGrid) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            RdOptionalProperty.write(ctx, buffer, value._items)
            buffer.writeEnum(value.orientation)
            buffer.writeEnum(value.intercellSpacing)
        }
    }

    val items: IOptProperty<List<BeGridElement>> get() = _items

    init {
        // Only items is registered to bind with the grid. Orientation and spacing are fixed
        // values.
        bindableChildren.add("items" to _items)
    }

    /**
     * A new grid starts with items unset and default control fields.
     */
    constructor(orientation: GridOrientation, intercellSpacing: BeMarginType) : this(
        RdOptionalProperty<List<BeGridElement>>(BeGridElement.list()),
        orientation,
        intercellSpacing,
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeGrid (")
        printer.indent {
            print("items = "); _items.print(printer); println()
            print("orientation = "); orientation.print(printer); println()
            print("intercellSpacing = "); intercellSpacing.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * Items and control fields are cloned. The two enum values are reused as they are.
     */
    override fun deepClone(): BeGrid = BeGrid(
        _items.deepClonePolymorphic(),
        orientation,
        intercellSpacing,
        controlFields.deepClone()
    )
}
