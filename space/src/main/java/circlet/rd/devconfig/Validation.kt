package circlet.rd.devconfig

// Matches a single bash identifier: a letter or underscore followed by letters, digits or underscores.
val bashIdentifierRegex = Regex("[a-zA-Z_][a-zA-Z0-9_]*")
