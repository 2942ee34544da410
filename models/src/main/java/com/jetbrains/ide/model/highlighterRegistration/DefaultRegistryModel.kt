/*
 * Groups four reactive signals into one bindable model: a color scheme, the demo text tag list, a
 * color settings page and the highlight severities. The companion marshaller writes the model's id
 * and then each signal in a fixed order. Read consumes them in that same order and re-attaches the
 * id with withId. The init blocks run for every construction path, including read, the no-argument
 * constructor and deepClone. Callers reach the signals only through their read-only ISignal or
 * IAsyncSignal views.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DefaultRegistryModel private constructor(
    private val _colorsScheme: RdSignal<ColorsSchemeModel>,
    private val _demoTextTagsMap: RdSignal<List<DemoTextTagAndTextAttributesKey>>,
    private val _colorSettingsPage: RdSignal<ColorSettingsPageModel>,
    private val _severities: RdSignal<List<HighlightSeverityModel>>
) : AbstractRegistryModel()
{
    //companion
    
    companion object : IMarshaller<DefaultRegistryModel> {
        override val _type: KClass<DefaultRegistryModel> = DefaultRegistryModel::class
        override val id: RdId get() = RdId(-4255356799366909730)
        /**
         * Built once and shared by read and the no-argument constructor, so deserialized and
         * freshly created models use the same list serializers.
         */
        private val __DemoTextTagAndTextAttributesKeyListSerializer = DemoTextTagAndTextAttributesKey.list()
        private val __HighlightSeverityModelListSerializer = HighlightSeverityModel.list()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultRegistryModel  {
            // The id comes first because write emits rdid before any signal; the four signal reads
            // then follow write's order.
            val _id = RdId.read(buffer)
            val colorsScheme = RdSignal.read(ctx, buffer, ColorsSchemeModel)
            val demoTextTagsMap = RdSignal.read(ctx, buffer, __DemoTextTagAndTextAttributesKeyListSerializer)
            val colorSettingsPage = RdSignal.read(ctx, buffer, ColorSettingsPageModel)
            val severities = RdSignal.read(ctx, buffer, __HighlightSeverityModelListSerializer)
            val res = DefaultRegistryModel(colorsScheme, demoTextTagsMap, colorSettingsPage, severities)
            // Gives the deserialized model the id that was written, rather than leaving it
            // unassigned.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultRegistryModel)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._colorsScheme)
            RdSignal.write(ctx, buffer, value._demoTextTagsMap)
            RdSignal.write(ctx, buffer, value._colorSettingsPage)
            RdSignal.write(ctx, buffer, value._severities)
        }
        
        
    }
    //fields
    val colorsScheme : ISignal<ColorsSchemeModel> get() = _colorsScheme
    val demoTextTagsMap : ISignal<List<DemoTextTagAndTextAttributesKey>> get() = _demoTextTagsMap
    /**
     * Typed as IAsyncSignal because the init block below marks this signal async.
     */
    val colorSettingsPage : IAsyncSignal<ColorSettingsPageModel> get() = _colorSettingsPage
    val severities : ISignal<List<HighlightSeverityModel>> get() = _severities
    //initializer
    init {
        // Only the settings page signal is made async; the other three keep their default.
        _colorSettingsPage.async = true
    }
    
    init {
        // Each signal is registered as a bindable child under its field name, in the same order as
        // it is serialized.
        bindableChildren.add("colorsScheme" to _colorsScheme)
        bindableChildren.add("demoTextTagsMap" to _demoTextTagsMap)
        bindableChildren.add("colorSettingsPage" to _colorSettingsPage)
        bindableChildren.add("severities" to _severities)
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal(ColorsSchemeModel),
        RdSignal(__DemoTextTagAndTextAttributesKeyListSerializer),
        RdSignal(ColorSettingsPageModel),
        RdSignal(__HighlightSeverityModelListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DefaultRegistryModel (")
        printer.indent {
            // Prints the signal objects themselves, not a snapshot of values sent through them.
            print("colorsScheme = "); _colorsScheme.print(printer); println()
            print("demoTextTagsMap = "); _demoTextTagsMap.print(printer); println()
            print("colorSettingsPage = "); _colorSettingsPage.print(printer); println()
            print("severities = "); _severities.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DefaultRegistryModel   {
        // Each signal is cloned polymorphically and passed through the primary constructor, so
        // both init blocks run again on the copy. Unlike read, no withId call is made here.
        return DefaultRegistryModel(
            _colorsScheme.deepClonePolymorphic(),
            _demoTextTagsMap.deepClonePolymorphic(),
            _colorSettingsPage.deepClonePolymorphic(),
            _severities.deepClonePolymorphic()
        )
    }
}
