/*
 * Describes a control that shows another component, named by projectedComponentId, with an
 * optional ComponentPropertiesModel, on top of the eight common BeControl properties. The public
 * constructor fills those eight with defaults, while the private one takes ready-made properties
 * and is used by read and deepClone. The companion marshaller writes the rdid, the eight control
 * properties, the component id and then a nullable properties block. read consumes them in exactly
 * that order before restoring the id with withId. print lists the same fields but starts with the
 * two view-specific ones.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/*** A projector view.
 * @property projectedComponentId Id of the component that is projected in the view.
 * @property componentProperties Properties of the projected component.
 */
class BeProjectorView private constructor(
    val projectedComponentId: String,
    val componentProperties: ComponentPropertiesModel? = null,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {

    init{
        // The pair is added under the key "componentProperties" even when the value is null, and
        // it has to happen during construction because the field is immutable.
        bindableChildren.add("componentProperties" to componentProperties)
    }

    //constructor
    constructor(projectedComponentId: String, componentProperties: ComponentPropertiesModel? = null) : this(
        projectedComponentId,
        componentProperties,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", BeProjectorView.__StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Wraps the field listing from the companion print in a labelled, indented block; the
        // lambda's receiver is the indented printer, which becomes the third argument.
        printer.println("BeProjectorView (")
        printer.indent {
            print(this@BeProjectorView, printer, this)
        }
        printer.print(")")
    }

    //deepClone
   override fun deepClone(): BeProjectorView {
        // projectedComponentId is an immutable String and is passed through unchanged; the model
        // and every Rd property are cloned polymorphically, so the copy gets its own properties.
        return BeProjectorView(
            projectedComponentId,
            componentProperties.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }

   companion object : IMarshaller<BeProjectorView> {
        override val _type: KClass<BeProjectorView> = BeProjectorView::class

        /**
         * Fixed type id for this marshaller, separate from the per-instance id that read takes
         * from the buffer.
         */
        override val id: RdId get() = RdId(-8337946218939973781)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProjectorView  {
            // The instance id comes first in the stream but is applied only after construction,
            // through withId.
            val id = RdId.read(buffer)
            // The eight control properties are read in the same order write emits them; reading
            // them in any other order would hand bytes to the wrong marshaller.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // projectedComponentId follows the control properties on the wire, even though it is
            // the first constructor argument.
            val projectedComponentId = buffer.readString()
            // Pairs with writeNullable in write: the data holds either a null marker or a
            // serialized ComponentPropertiesModel.
            val componentProperties = buffer.readNullable{ ComponentPropertiesModel.read(ctx, buffer) }


                // The values are put back into constructor order here, with the two view fields
                // first and the control properties after them.
                val res = BeProjectorView(
                    projectedComponentId,
                    componentProperties,
                    enabled,
            controlId,
                uniqueId,
                    dataId,
                    focusable,
                    tooltip,
                    focus,
                    visible
            )
            // withId is not typed as BeProjectorView, so its result is cast back to that type.
            return res.withId(id) as BeProjectorView
        }

        /**
         * Mirror of read. Any change to this sequence must be made in read as well, or a peer
         * still using the old order will read the wrong values.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProjectorView)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeString(value.projectedComponentId)
            buffer.writeNullable(value.componentProperties) { v ->
                ComponentPropertiesModel.write(
                    ctx,
                    buffer,
                    v
                )
            }
        }

        /**
         * controlId uses the plain String marshaller, while tooltip uses the nullable form,
         * matching the null default tooltip gets in the public constructor.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()


        /**
         * Prints projectedComponentId and componentProperties first and then the control
         * properties; this differs from the wire order but only affects the text output.
         */
        private fun print(view: BeProjectorView, printer: PrettyPrinter, indent: PrettyPrinter)  {
            indent.print("projectedComponentId = ")
            view.projectedComponentId.print(printer)
            indent.println()
            indent.print("componentProperties = ")
            view.componentProperties.print(printer)
            indent.println()
            // From here the control properties follow in the same order write uses, each as a
            // "name = value" line.
            indent.print("enabled = ")
            view._enabled.print(printer)
            indent.println()
            indent.print("controlId = ")
            view._controlId.print(printer)
            indent.println()
            indent.print("uniqueId = ")
            view._uniqueId.print(printer)
            indent.println()
            indent.print("dataId = ")
            view._dataId.print(printer)
            indent.println()
            indent.print("focusable = ")
            view._focusable.print(printer)
            indent.println()
            indent.print("tooltip = ")
            view._tooltip.print(printer)
            indent.println()
            indent.print("focus = ")
            view._focus.print(printer)
            indent.println()
            indent.print("visible = ")
            view._visible.print(printer)
            indent.println()

            }


            }


}
