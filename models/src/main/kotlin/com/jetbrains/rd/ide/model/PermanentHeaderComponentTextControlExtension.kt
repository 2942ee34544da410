package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Text control extension of a text control that shows a permanent header component: the backend-driven control of
 * the header, or null for none.
 */
class PermanentHeaderComponentTextControlExtension private constructor(
    private val _permanentHeaderComponent: RdProperty<BeControl?>
) : TextControlExtension() {
    companion object : IMarshaller<PermanentHeaderComponentTextControlExtension> {
        override val _type: KClass<PermanentHeaderComponentTextControlExtension> = PermanentHeaderComponentTextControlExtension::class
        override val id: RdId get() = RdId(-7214826249275692060L)

        /**
         * One nullable polymorphic serializer is shared by read and by the public constructor. A
         * null header and any BeControl subtype therefore travel the same way.
         */
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()

        /**
         * Reads the rd id and then the property, the order that write uses. withId restores the id
         * from the sending side.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermanentHeaderComponentTextControlExtension {
            val _id = RdId.read(buffer)
            val _permanentHeaderComponent = RdProperty.read(ctx, buffer, __BeControlNullableSerializer)
            return PermanentHeaderComponentTextControlExtension(_permanentHeaderComponent).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermanentHeaderComponentTextControlExtension) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._permanentHeaderComponent)
        }
    }

    val permanentHeaderComponent: IProperty<BeControl?> get() = _permanentHeaderComponent

    /**
     * Registers the property as a bindable child, so it binds together with this extension.
     */
    init {
        bindableChildren.add("permanentHeaderComponent" to _permanentHeaderComponent)
    }

    /**
     * Starts with no header component, meaning the value is null.
     */
    constructor() : this(RdProperty<BeControl?>(null, __BeControlNullableSerializer))

    /**
     * The clone gets a deep copy of the property and its current value.
     */
    override fun deepClone(): PermanentHeaderComponentTextControlExtension =
        PermanentHeaderComponentTextControlExtension(_permanentHeaderComponent.deepClonePolymorphic())

    override fun print(printer: PrettyPrinter) {
        printer.println("PermanentHeaderComponentTextControlExtension (")
        printer.indent {
            print("permanentHeaderComponent = "); _permanentHeaderComponent.print(printer); println()
        }
        printer.print(")")
    }
}
