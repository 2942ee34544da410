/*
 * Orders map entries by their String keys alone, ignoring values.
 */
package circlet.settings

class ProfileSettingsVMImplUpdateSettingDefaultsLambdaInlinedSortedByClosure9x1<T> : Comparator<Map.Entry<String, T>> {
    override fun compare(a: Map.Entry<String, T>, b: Map.Entry<String, T>): Int = compareValues(a.key, b.key)
}
