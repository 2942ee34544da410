package circlet.client.api.packages

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class PackageRepositoryIdentifier {
    /**
     * Unique identifier of the repository within a Space instance.
     * */
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : PackageRepositoryIdentifier() {
        override fun toString(): String = "id:$id"
    }

    /**
     * Unique identifier of the repository within a Space instance.
     * */
    @HttpApiIdentifier.Var
    data class Key(val key: String) : PackageRepositoryIdentifier() {
        override fun toString(): String = "key:$key"
        /**
         * Splits a lowercased key at the first hyphen into type and name. For example
         * "Maven-My-Repo" gives ("maven", "my-repo"). A key without a hyphen throws
         * IllegalStateException.
         */
        fun getTypeAndName() : Pair<String, String> {
            val parts = key.lowercase().split('-')
            if (parts.size < 2) error("Repository key should be prefixed by package type name")
            val type = parts.first()
            // The name may itself contain hyphens, so the remaining parts are joined back
            // together.
            val name = parts.drop(1).joinToString("-")
            return type to name
        }
    }

    /**
     * Composed identifier of the repository.
     *
     * @see PackageRepository.type
     * @see PackageRepository.name
     * */
    @HttpApiIdentifier.Var
    data class TypeAndName(val type: String, val name: String) : PackageRepositoryIdentifier() {
        /**
         * Inverse of Key.getTypeAndName, except that the case is kept as given here.
         */
        val key get() = "$type-$name"
        override fun toString(): String = "{type:$type,name:$name}"
    }
}
