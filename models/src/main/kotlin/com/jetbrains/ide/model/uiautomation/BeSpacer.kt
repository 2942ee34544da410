package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Empty space that takes what its container leaves.
 */
class BeSpacer private constructor(
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    companion object : IMarshaller<BeSpacer> {
        override val _type: KClass<BeSpacer> = BeSpacer::class
        override val id: RdId get() = RdId(18112882756482L)

        /**
         * Only the id and the shared control fields are on the wire, id first; write keeps the
         * same order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpacer {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            return BeSpacer(controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpacer) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
        }
    }


    /**
     * There are no members of its own to register; all its state is in controlFields.
     */
    init {
    }

    /**
     * A new spacer starts from default control fields.
     */
    constructor() : this(
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSpacer (")
        printer.indent {
            controlFields.print(printer)
        }
        printer.print(")")
    }

    override fun deepClone(): BeSpacer = BeSpacer(
        controlFields.deepClone()
    )
}
