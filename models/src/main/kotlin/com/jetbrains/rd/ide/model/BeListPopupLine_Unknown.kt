package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A BeListPopupLine of a subtype this side cannot decode. Its known state is live, and the unknown
 * tail is kept so it can be written back.
 */
class BeListPopupLine_Unknown(
    hasSubstep: Boolean,
    _nextStep: RdProperty<StepPopupContent?>,
    _mnemonicString: RdOptionalProperty<String>,
    _isSelected: RdProperty<Boolean>,
    columnElements: List<BeControl>,
    _isExpanded: RdProperty<Boolean>,
    _children: RdList<BeTreeGridLine>,
    _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeListPopupLine(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {

    companion object : IMarshaller<BeListPopupLine_Unknown> {
        override val _type: KClass<BeListPopupLine_Unknown> = BeListPopupLine_Unknown::class
        override val id: RdId get() = RdId(812616659783764687L)

        /**
         * Instances come only from the abstract declaration's readUnknownInstance, and reading one
         * directly throws NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeListPopupLine_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeListPopupLine_Unknown) {
            // The rdid goes first, then every known field in constructor order, then the kept
            // bytes. Changing the order would misalign every field read after the change.
            value.rdid.write(buffer)
            buffer.writeBool(value.hasSubstep)
            RdProperty.write(ctx, buffer, value._nextStep)
            RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Prints only the known fields. unknownId and unknownBytes are left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeListPopupLine_Unknown (")
        printer.indent {
            print("hasSubstep = "); hasSubstep.print(printer); println()
            print("nextStep = "); _nextStep.print(printer); println()
            print("mnemonicString = "); _mnemonicString.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
            print("columnElements = "); columnElements.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("children = "); _children.print(printer); println()
            print("signal = "); _signal.print(printer); println()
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

    /**
     * Deep-clones every known field. unknownId and unknownBytes are passed as they are, so the
     * clone and this instance share one byte array.
     */
    override fun deepClone(): BeListPopupLine_Unknown {
        return BeListPopupLine_Unknown(hasSubstep.deepClonePolymorphic(), _nextStep.deepClonePolymorphic(), _mnemonicString.deepClonePolymorphic(), _isSelected.deepClonePolymorphic(), columnElements.deepClonePolymorphic(), _isExpanded.deepClonePolymorphic(), _children.deepClonePolymorphic(), _signal.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
