package circlet.platform.api

/**
 * Other covers any IDE not listed.
 */
enum class ClientIDE {
    IDEACommunity,
    IDEAUltimate,
    IDEAEdu,
    CLion,
    AppCode,
    DataGrip,
    DataSpell,
    GoLand,
    PhpStorm,
    PyCharmCommunity,
    PyCharmEdu,
    PyCharmProfessional,
    RubyMine,
    WebStorm,
    Other
}
