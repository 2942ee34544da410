package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A separator line.
 */
class BeSeparator private constructor(
    val orientation: GridOrientation,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the separator. The wire order is id, control fields, then orientation.
     */
    companion object : IMarshaller<BeSeparator> {
        override val _type: KClass<BeSeparator> = BeSeparator::class
        override val id: RdId get() = RdId(539600600826511311L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSeparator {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            val orientation = buffer.readEnum<GridOrientation>()
            // withId attaches the id read first, so the rebuilt separator carries the id it was
            // written with.
            return BeSeparator(orientation, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSeparator) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            buffer.writeEnum(value.orientation)
        }
    }


    /**
     * Nothing to register. Orientation is a plain value, and control fields reach BeControl
     * through its constructor.
     */
    init {
    }

    constructor(orientation: GridOrientation) : this(
        orientation,
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSeparator (")
        printer.indent {
            print("orientation = "); orientation.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * Only control fields are cloned. The orientation enum is reused.
     */
    override fun deepClone(): BeSeparator = BeSeparator(
        orientation,
        controlFields.deepClone()
    )
}
