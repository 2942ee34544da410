/*
 * Defines a UI control model for the rd protocol that adds a place identifier, a model number and
 * a project id to the reactive state inherited from BeControl. The companion marshaller writes the
 * object's RdId, then the eight inherited properties and signal, then the three plain fields, and
 * reads them back in exactly that order. The public constructor fills every inherited member with
 * a fresh default. deepClone rebuilds an instance from cloned reactive members, and print renders
 * all eleven fields through a PrettyPrinter.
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

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
class BeSplitComponentControl private constructor(
    val placeId: String,
    val modelUid: Int,
    val projectId: RdProjectId,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
 {
    //companion
    
    companion object : IMarshaller<BeSplitComponentControl> {
        override val _type: KClass<BeSplitComponentControl> = BeSplitComponentControl::class
        
        /**
         * The getter builds a new RdId around the same constant on every access, so the type id
         * never varies between calls.
         */
        override val id: RdId get() = RdId(1953006540415152836L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSplitComponentControl  {
            // The RdId comes first because write emits value.rdid before anything else; it is
            // attached to the new object through withId at the end.
            val _id = RdId.read(buffer)
            // Reactive members are read in the order of the private constructor's BeControl
            // arguments, which is also the order write uses; reordering either side would make
            // each later field decode bytes meant for another.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Plain fields follow all reactive members, mirroring the end of write.
            val placeId = buffer.readString()
            val modelUid = buffer.readInt()
            val projectId = RdProjectId.read(ctx, buffer)
            // withId returns a less specific type, so the result is cast back to
            // BeSplitComponentControl.
            return BeSplitComponentControl(placeId, modelUid, projectId, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id) as BeSplitComponentControl
        }
        
        /**
         * Each call here must stay paired with the read at the same position above, since the
         * buffer carries no field names.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSplitComponentControl)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeString(value.placeId)
            buffer.writeInt(value.modelUid)
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * The tooltip uses the nullable variant because its default value is null, which the plain
         * string marshaller could not carry.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    /**
     * Defaults: enabled is true, controlId is an empty string, tooltip is null, and the four
     * optional properties and the focus signal start with no value.
     */
    constructor(
        placeId: String,
        modelUid: Int,
        projectId: RdProjectId
    ) : this(
        placeId,
        modelUid,
        projectId,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //deepClone
    override fun deepClone(): BeSplitComponentControl  {
        // placeId, modelUid and projectId are passed as they are, while each reactive member is
        // deep-cloned. The clone gets no withId call, unlike the result of read.
        return BeSplitComponentControl(
            this.placeId,
            this.modelUid,
            this.projectId,
            this._enabled.deepClonePolymorphic(),
            this._controlId.deepClonePolymorphic(),
            this._uniqueId.deepClonePolymorphic(),
            this._dataId.deepClonePolymorphic(),
            this._focusable.deepClonePolymorphic(),
            this._tooltip.deepClonePolymorphic(),
            this._focus.deepClonePolymorphic(),
            this._visible.deepClonePolymorphic()
        )
    }
    //print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSplitComponentControl (")
        run {
            // Each line inside the indent block is printed through the printer, so all fields
            // appear one level deeper than the header.
            printer.indent {
                print("placeId = "); placeId.print(printer); println()
                print("modelUid = "); modelUid.print(printer); println()
                print("projectId = "); projectId.print(printer); println()
                print("enabled = "); _enabled.print(printer); println()
                print("controlId = "); _controlId.print(printer); println()
                print("uniqueId = "); _uniqueId.print(printer); println()
                print("dataId = "); _dataId.print(printer); println()
                print("focusable = "); _focusable.print(printer); println()
                print("tooltip = "); _tooltip.print(printer); println()
                print("focus = "); _focus.print(printer); println()
                print("visible = "); _visible.print(printer); println()
            }
        }
        // The closing parenthesis is printed without a line break, so the caller decides what
        // follows.
        printer.print(")")
    }
}
