/*
 * Function object that wraps one filter string, unchanged, in a StringCFFilter.
 */
package circlet.client.api.fields.type

internal object UrlCFTypeCfFilterDeserializeClosure : (String) -> StringCFFilter {
    override fun invoke(filterString: String): StringCFFilter = StringCFFilter(filterString)
}
