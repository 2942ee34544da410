/*
 * Defines a row node for the UI automation model, holding an optional reactive list of
 * BeSpanColumnElement values and a fixed BeUnitSize. The companion marshaller writes the element
 * id, then the content property, then the size, and read consumes them in that same order before
 * reattaching the id with withId. Both the private and public constructors register content in
 * init, so it binds together with the row.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeSpanRowElement private constructor(
    private val _content: RdOptionalProperty<List<BeSpanColumnElement>>,
    val size: BeUnitSize
) : RdBindableBase() {
    companion object : IMarshaller<BeSpanRowElement> {
        override val _type: KClass<BeSpanRowElement> = BeSpanRowElement::class
        override val id: RdId get() = RdId(-2684510961711106046L)

        /**
         * The read order must match write exactly, or later fields would be parsed from the wrong
         * bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpanRowElement  {
            val _id = RdId.read(buffer)
            val _content = RdOptionalProperty.read(ctx, buffer, __BeSpanColumnElementListSerializer)
            val size = BeUnitSize.read(ctx, buffer)
            return BeSpanRowElement(_content, size).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpanRowElement)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._content)
            BeUnitSize.write(ctx, buffer, value.size)
        }

        /**
         * This single list serializer is used by read and by the public constructor, so both build
         * content properties that encode the list the same way.
         */
        private val __BeSpanColumnElementListSerializer = BeSpanColumnElement.list()

    }

    val content: IOptProperty<List<BeSpanColumnElement>> get() = _content

    init {
        // Registering the property as a named bindable child lets it be bound along with this
        // element.
        bindableChildren.add("content" to _content)
    }

    constructor(
        size: BeUnitSize
    ) : this(
        RdOptionalProperty<List<BeSpanColumnElement>>(__BeSpanColumnElementListSerializer),
        size
    )

    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSpanRowElement (")
        printer.indent {
            print("content = "); _content.print(printer); println()
            print("size = "); size.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The content property is cloned polymorphically, while the clone shares the same size value
     * with the original.
     */
    override fun deepClone(): BeSpanRowElement   {
        return BeSpanRowElement(
            _content.deepClonePolymorphic(),
            size
        )
    }
}
