/*
 * Models a dialog that is exchanged over the rd protocol. It holds two strings, a polymorphic
 * icon, a settings tree and three reactive members: a nullable error-text property, a payload-free
 * error signal and a close signal carrying a Boolean. The companion object writes and reads these
 * members in one fixed order, starting with the entity id, and read rebuilds the dialog through
 * the private constructor with that id attached. On construction the tree and the three reactive
 * members are registered as bindable children, so they bind together with the dialog, and callers
 * reach the reactive members through interface-typed views.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class SettingsSelectionDialog private constructor(
    val modeDescription: String,
    val modelName: String,
    val icon: IconModel,
    val tree: SettingsSelectionTree,
    private val _errorFullText: RdProperty<String?>,
    private val _showError: RdSignal<Unit>,
    private val _close: RdSignal<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SettingsSelectionDialog> {
        override val _type: KClass<SettingsSelectionDialog> = SettingsSelectionDialog::class
        
        override val id: RdId get() = RdId(7652100579965224382L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsSelectionDialog  {
            // Fields are read in exactly the order write emits them: id, the two strings, icon,
            // tree, the property, then the two signals. Changing either side alone misaligns every
            // later field in the buffer.
            val _id = RdId.read(buffer)
            val modeDescription = buffer.readString()
            val modelName = buffer.readString()
            // The icon goes through the context's polymorphic serializers, so the concrete subtype
            // written by the other side is rebuilt and then cast to IconModel.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            val tree = SettingsSelectionTree.read(ctx, buffer)
            // The same nullable-string marshaller is used as for a locally created dialog, so a
            // null error text survives the round trip.
            val _errorFullText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _showError = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _close = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId reattaches the id read from the buffer, so the rebuilt dialog keeps the
            // identity the writer gave it.
            return SettingsSelectionDialog(modeDescription, modelName, icon, tree, _errorFullText, _showError, _close).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsSelectionDialog)  {
            value.rdid.write(buffer)
            buffer.writeString(value.modeDescription)
            buffer.writeString(value.modelName)
            // Written polymorphically so that read can recover the icon's concrete type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            SettingsSelectionTree.write(ctx, buffer, value.tree)
            RdProperty.write(ctx, buffer, value._errorFullText)
            RdSignal.write(ctx, buffer, value._showError)
            RdSignal.write(ctx, buffer, value._close)
        }
        
        //fields
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //fields
    val errorFullText: IProperty<String?> get() = _errorFullText
    val showError: ISignal<Unit> get() = _showError
    val close: ISignal<Boolean> get() = _close
    //initializer
    init {
        _errorFullText.optimizeNested = true
        
    }
    
    init {
        // Each child is registered under a key, so binding the dialog also binds the tree and all
        // three reactive members.
        bindableChildren.add("tree" to tree)
        bindableChildren.add("errorFullText" to _errorFullText)
        bindableChildren.add("showError" to _showError)
        bindableChildren.add("close" to _close)
    }
    
    //secondary constructor
    constructor(
        modeDescription: String,
        modelName: String,
        icon: IconModel,
        tree: SettingsSelectionTree
    ) : this(
        modeDescription,
        modelName,
        icon,
        tree,
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member between parentheses with indentation, and shows the reactive members
        // through their own print output.
        printer.println("SettingsSelectionDialog (")
        printer.indent {
            print("modeDescription = "); modeDescription.print(printer); println()
            print("modelName = "); modelName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("tree = "); tree.print(printer); println()
            print("errorFullText = "); _errorFullText.print(printer); println()
            print("showError = "); _showError.print(printer); println()
            print("close = "); _close.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SettingsSelectionDialog   {
        // The strings and the icon are reused as they are, while the tree and the reactive members
        // are deep-cloned. The copy therefore shares no reactive state with the original.
        return SettingsSelectionDialog(
            modeDescription,
            modelName,
            icon,
            tree.deepClonePolymorphic(),
            _errorFullText.deepClonePolymorphic(),
            _showError.deepClonePolymorphic(),
            _close.deepClonePolymorphic()
        )
    }
}
