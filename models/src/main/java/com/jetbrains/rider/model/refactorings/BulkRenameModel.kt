/*
 * Describes a bulk-rename control sent over the rd protocol. It extends BeControl with a usage
 * list, a project id, a list of new names and two Int signals, include and exclude. The companion
 * marshaller writes the id, then the inherited control properties, then the rename fields in a
 * fixed order, and read takes them back in that same order before it restores the id. deepClone
 * and print walk the same thirteen constructor values, so a new field must be added to the
 * constructor, write, read, deepClone and printFields together.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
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
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes ready-made reactive parts, so read can hand in
 * deserialized instances and deepClone can hand in cloned ones; other callers use the
 * three-argument constructor, which builds fresh defaults.
 */
class BulkRenameModel private constructor(
    val occurrences: RdUsageList,
    val projectId: RdProjectId,
    val newNames: List<String>,
    private val _include: RdSignal<Int>,
    private val _exclude: RdSignal<Int>,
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
    //constructor
    init{
        // Registers the reactive members of this class under fixed names so they are bound
        // together with the model; projectId and newNames are held as plain values and are not
        // added here.
        bindableChildren.add("occurrences" to occurrences)
        bindableChildren.add("include" to _include)
        bindableChildren.add("exclude" to _exclude)
    }
    
    //public API
    val include: ISignal<Int>
        get() = _include
    /**
     * As with include, callers see only the ISignal view, while the RdSignal itself stays private
     * for marshalling, cloning and printing.
     */
    val exclude: ISignal<Int>
        get() = _exclude
    
    //secondary constructor
    constructor(
        occurrences: RdUsageList,
        projectId: RdProjectId,
        newNames: List<String>
    ) : this(
        occurrences,
        projectId,
        newNames,
        RdSignal(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Int),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(com.jetbrains.ide.model.uiautomation.ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output is the class name with an opening parenthesis, one indented line per field, then
        // a closing parenthesis on the last line.
        printer.println("BulkRenameModel (")
        printer.indent {
            printFields(this@BulkRenameModel, printer)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BulkRenameModel   {
        // Every reactive member is deep-cloned, but projectId and newNames are passed as the same
        // references, so the clone shares those two values with the original; withId is not
        // called, so the id is not carried over.
        return BulkRenameModel(
            occurrences.deepClonePolymorphic(),
            projectId,
            newNames,
            _include.deepClonePolymorphic(),
            _exclude.deepClonePolymorphic(),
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
    
    /**
     * Runs as the receiver of printer.indent, so this and printer are the same printer here. Each
     * field is printed as "name = value" on its own line, in constructor order, which differs from
     * the wire order used by write.
     */
    private fun PrettyPrinter.`printFields`(model: BulkRenameModel, printer: PrettyPrinter) {
        val indent = this
        val occurrences = model.occurrences
        indent.print("occurrences = ")
        occurrences.print(printer)
        indent.println()
        val projectId = model.projectId
        indent.print("projectId = ")
        projectId.print(printer)
        indent.println()
        val newNames = model.newNames
        indent.print("newNames = ")
        newNames.print(printer)
        indent.println()
        val include = model.`_include`
        indent.print("include = ")
        include.print(printer)
        indent.println()
        val exclude = model.`_exclude`
        indent.print("exclude = ")
        exclude.print(printer)
        indent.println()
        val enabled = model.`_enabled`
        indent.print("enabled = ")
        enabled.print(printer)
        indent.println()
        val controlId = model.`_controlId`
        indent.print("controlId = ")
        controlId.print(printer)
        indent.println()
        val uniqueId = model.`_uniqueId`
        indent.print("uniqueId = ")
        uniqueId.print(printer)
        indent.println()
        val dataId = model.`_dataId`
        indent.print("dataId = ")
        dataId.print(printer)
        indent.println()
        val focusable = model.`_focusable`
        indent.print("focusable = ")
        focusable.print(printer)
        indent.println()
        val tooltip = model.`_tooltip`
        indent.print("tooltip = ")
        tooltip.print(printer)
        indent.println()
        val focus = model.`_focus`
        indent.print("focus = ")
        focus.print(printer)
        indent.println()
        val visible = model.`_visible`
        indent.print("visible = ")
        visible.print(printer)
        indent.println()
    }
    
    //companion
    companion object : IMarshaller<BulkRenameModel> {
        override val _type: KClass<BulkRenameModel> = BulkRenameModel::class
        override val id: RdId get() = RdId(-1632770277596253818)
        
        private val __StringSerializer = FrameworkMarshallers.String
        
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Wire order is the id, the eight inherited control members, then occurrences, projectId,
         * newNames, include and exclude; read depends on exactly this sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BulkRenameModel)  {
            // The id goes first so that read can take it back and attach it with withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value.`_enabled`)
            RdProperty.write(ctx, buffer, value.`_controlId`)
            RdOptionalProperty.write(ctx, buffer, value.`_uniqueId`)
            RdOptionalProperty.write(ctx, buffer, value.`_dataId`)
            RdOptionalProperty.write(ctx, buffer, value.`_focusable`)
            RdProperty.write(ctx, buffer, value.`_tooltip`)
            RdSignal.write(ctx, buffer, value.`_focus`)
            RdOptionalProperty.write(ctx, buffer, value.`_visible`)
            RdUsageList.write(ctx, buffer, value.occurrences)
            RdProjectId.write(ctx, buffer, value.projectId)
            // The list is written as a count followed by each string, so ["a", "b"] becomes the
            // Int 2, then "a", then "b".
            buffer.writeInt(value.newNames.size)
            value.newNames.forEach {
                buffer.writeString(it)
            }
            RdSignal.write(ctx, buffer, value.`_include`)
            RdSignal.write(ctx, buffer, value.`_exclude`)
        }
        
        /**
         * Each step consumes exactly what the matching step in write produced. Reading a member
         * out of turn would shift every later value and break decoding of the rest of the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BulkRenameModel  {
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, com.jetbrains.ide.model.uiautomation.ControlVisibility.marshaller)
            val occurrences = RdUsageList.read(ctx, buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            // A count of 2 followed by two strings reads back as a two-element list in the
            // original order.
            val newNames = run {
                val size = buffer.readInt()
                // A negative count stops decoding with an exception before any list is allocated.
                if (size < 0) throw NullPointerException("Length of array is negative: $size")
                val list = ArrayList<String>(size)
                // The range 1..size is empty when size is 0, so a zero count gives an empty list
                // and reads no strings.
                for (i in 1..size) list.add(buffer.readString())
                list
            }
            val include = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val exclude = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            
            // The values are passed in constructor order, not in the order they were read, and
            // withId then applies the id taken at the start.
            val res = BulkRenameModel(
                    occurrences,
                    projectId,
                    newNames,
                    include,
                    exclude,
                    enabled,
                    controlId,
                    uniqueId,
                    dataId,
                    focusable,
                    tooltip,
                    focus,
                    visible
            ).withId(_id)
            
            return res
        }
    }
}
