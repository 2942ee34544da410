/*
 * BeneluxDebugToolwindowView is a BeneluxView that also carries a projectId, and its companion
 * marshaller turns it into bytes and back. write emits the rd id, then luxId, then the eight
 * inherited reactive members in a fixed order, and projectId last. read consumes exactly that
 * order, rebuilds the object through the private constructor and reattaches the id. The public
 * secondary constructor supplies fresh default members, while print and deepClone walk the same
 * fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes every reactive member ready-made so that read and deepClone can hand in deserialized or
 * cloned instances; other callers go through the two-argument secondary constructor, which creates
 * new default members.
 */
class BeneluxDebugToolwindowView private constructor(
  val projectId: RdProjectId,
  luxId: Int,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeneluxView(luxId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    //companion
    
    companion object : IMarshaller<BeneluxDebugToolwindowView> {
        override val _type: KClass<BeneluxDebugToolwindowView> = BeneluxDebugToolwindowView::class
        /**
         * Fixed type id that marks this class on the wire; being a getter, it builds a new RdId on
         * each access.
         */
        override val id: RdId get() = RdId(-8499848086985847010L)
        
        
        /**
         * Fields are read in the same order write emits them: id, luxId, enabled, controlId,
         * uniqueId, dataId, focusable, tooltip, focus, visible, projectId. Changing the order in
         * one method but not the other makes every later field decode from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeneluxDebugToolwindowView  {
            val _id = RdId.read(buffer)
            val luxId = buffer.readInt()
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val projectId = RdProjectId.read(ctx, buffer)
            val res = BeneluxDebugToolwindowView(projectId, luxId, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            // Gives the rebuilt object the id read from the buffer, so it carries the same
            // identity as the sender's instance rather than a new one.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeneluxDebugToolwindowView)  {
            // The rdid has to come first because read, and BeneluxView.readUnknownInstance for
            // peers that lack this marshaller, both start by reading an RdId.
            value.rdid.write(buffer)
            buffer.writeInt(value.luxId)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // projectId is written after all inherited members, so it falls in the trailing bytes
            // that BeneluxView.readUnknownInstance keeps raw when this subtype is unknown.
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        /**
         * Shared by read and the secondary constructor so that controlId and tooltip use the same
         * marshallers; the nullable variant lets tooltip hold null, which is its default.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //secondary constructor
    constructor(
        projectId: RdProjectId,
        luxId: Int
    ) : this(
        projectId, 
        luxId, 
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Produces a header line, one indented "name = value" line per field, from projectId down
        // to visible, and then a closing parenthesis.
        printer.println("BeneluxDebugToolwindowView (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("luxId = "); luxId.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeneluxDebugToolwindowView   {
        // Each reactive member is cloned with deepClonePolymorphic, so the clone gets its own
        // members instead of sharing the originals; projectId and luxId are passed in as they are.
        return BeneluxDebugToolwindowView(
            projectId,
            luxId, 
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
}
