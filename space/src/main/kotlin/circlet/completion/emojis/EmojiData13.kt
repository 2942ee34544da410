package circlet.completion.emojis

/**
 * The emoji picker's data of Emoji 13.0, for services that do not send their own (no `Emojis.Flags.EmojisMeta`):
 * the number of emojis of each category in picker order, the emojis of each skin tone variation set (by the set's
 * index), each set's variations (indexes of [variationShortNames]) and the variations' short names, as typed after
 * an emoji (`:wave::skin-tone-2:`). Made from the Unicode emoji list of version 13.0 with its common short names.
 */
object EmojiData13 {
    /**
     * A linked map, so iteration follows insertion order, which is the picker's category order. A
     * plain hash map would shuffle the categories. The counts add up to 1805 emojis.
     */
    val emojiCategoryCount: Map<String, Int> = linkedMapOf(
        "Smileys & Emotion" to 150,
        "People & Body" to 347,
        "Animals & Nature" to 146,
        "Food & Drink" to 123,
        "Travel & Places" to 215,
        "Activities" to 84,
        "Objects" to 251,
        "Symbols" to 220,
        "Flags" to 269
    )

    /**
     * The list at index i goes with variationSets[i]. The names of the first list take the single
     * skin tones, people_holding_hands takes every pair of tones, and the couples take the single
     * tones plus the pairs of two different tones. Each emoji has one set in emojiToVariationSet,
     * so a name belongs in at most one list.
     */
    val emojiVariationSet: List<List<String>> = listOf(
        listOf(
            "wave", "raised_back_of_hand", "raised_hand_with_fingers_splayed", "hand",
            "raised_hand", "spock-hand", "ok_hand", "pinched_fingers", "pinching_hand", "v",
            "crossed_fingers", "hand_with_index_and_middle_fingers_crossed", "i_love_you_hand_sign",
            "the_horns", "sign_of_the_horns", "call_me_hand", "point_left", "point_right",
            "point_up_2", "middle_finger", "reversed_hand_with_middle_finger_extended",
            "point_down", "point_up", "+1", "thumbsup", "-1", "thumbsdown", "fist", "facepunch",
            "punch", "left-facing_fist", "right-facing_fist", "clap", "raised_hands", "open_hands",
            "palms_up_together", "pray", "writing_hand", "nail_care", "selfie", "muscle", "leg",
            "foot", "ear", "ear_with_hearing_aid", "nose", "baby", "child", "boy", "girl", "adult",
            "person_with_blond_hair", "man", "bearded_person", "red_haired_man", "curly_haired_man",
            "white_haired_man", "bald_man", "woman", "red_haired_woman", "red_haired_person",
            "curly_haired_woman", "curly_haired_person", "white_haired_woman",
            "white_haired_person", "bald_woman", "bald_person", "blond-haired-woman",
            "blond-haired-man", "older_adult", "older_man", "older_woman", "person_frowning",
            "man-frowning", "woman-frowning", "person_with_pouting_face", "man-pouting",
            "woman-pouting", "no_good", "man-gesturing-no", "woman-gesturing-no", "ok_woman",
            "man-gesturing-ok", "woman-gesturing-ok", "information_desk_person", "man-tipping-hand",
            "woman-tipping-hand", "raising_hand", "man-raising-hand", "woman-raising-hand",
            "deaf_person", "deaf_man", "deaf_woman", "bow", "man-bowing", "woman-bowing",
            "face_palm", "man-facepalming", "woman-facepalming", "shrug", "man-shrugging",
            "woman-shrugging", "health_worker", "male-doctor", "female-doctor", "student",
            "male-student", "female-student", "teacher", "male-teacher", "female-teacher", "judge",
            "male-judge", "female-judge", "farmer", "male-farmer", "female-farmer", "cook",
            "male-cook", "female-cook", "mechanic", "male-mechanic", "female-mechanic",
            "factory_worker", "male-factory-worker", "female-factory-worker", "office_worker",
            "male-office-worker", "female-office-worker", "scientist", "male-scientist",
            "female-scientist", "technologist", "male-technologist", "female-technologist",
            "singer", "male-singer", "female-singer", "artist", "male-artist", "female-artist",
            "pilot", "male-pilot", "female-pilot", "astronaut", "male-astronaut",
            "female-astronaut", "firefighter", "male-firefighter", "female-firefighter", "cop",
            "male-police-officer", "female-police-officer", "sleuth_or_spy", "male-detective",
            "female-detective", "guardsman", "male-guard", "female-guard", "ninja",
            "construction_worker", "male-construction-worker", "female-construction-worker",
            "prince", "princess", "man_with_turban", "man-wearing-turban", "woman-wearing-turban",
            "man_with_gua_pi_mao", "person_with_headscarf", "person_in_tuxedo", "man_in_tuxedo",
            "woman_in_tuxedo", "bride_with_veil", "man_with_veil", "woman_with_veil",
            "pregnant_woman", "breast-feeding", "woman_feeding_baby", "man_feeding_baby",
            "person_feeding_baby", "angel", "santa", "mrs_claus", "mother_christmas", "mx_claus",
            "superhero", "male_superhero", "female_superhero", "supervillain", "male_supervillain",
            "female_supervillain", "mage", "male_mage", "female_mage", "fairy", "male_fairy",
            "female_fairy", "vampire", "male_vampire", "female_vampire", "merperson", "merman",
            "mermaid", "elf", "male_elf", "female_elf", "massage", "man-getting-massage",
            "woman-getting-massage", "haircut", "man-getting-haircut", "woman-getting-haircut",
            "walking", "man-walking", "woman-walking", "standing_person", "man_standing",
            "woman_standing", "kneeling_person", "man_kneeling", "woman_kneeling",
            "person_with_probing_cane", "man_with_probing_cane", "woman_with_probing_cane",
            "person_in_motorized_wheelchair", "man_in_motorized_wheelchair",
            "woman_in_motorized_wheelchair", "person_in_manual_wheelchair",
            "man_in_manual_wheelchair", "woman_in_manual_wheelchair", "runner", "running",
            "man-running", "woman-running", "dancer", "man_dancing",
            "man_in_business_suit_levitating", "person_in_steamy_room", "man_in_steamy_room",
            "woman_in_steamy_room", "person_climbing", "man_climbing", "woman_climbing",
            "horse_racing", "snowboarder", "golfer", "man-golfing", "woman-golfing", "surfer",
            "man-surfing", "woman-surfing", "rowboat", "man-rowing-boat", "woman-rowing-boat",
            "swimmer", "man-swimming", "woman-swimming", "person_with_ball", "man-bouncing-ball",
            "woman-bouncing-ball", "weight_lifter", "man-lifting-weights", "woman-lifting-weights",
            "bicyclist", "man-biking", "woman-biking", "mountain_bicyclist", "man-mountain-biking",
            "woman-mountain-biking", "person_doing_cartwheel", "man-cartwheeling",
            "woman-cartwheeling", "water_polo", "man-playing-water-polo",
            "woman-playing-water-polo", "handball", "man-playing-handball",
            "woman-playing-handball", "juggling", "man-juggling", "woman-juggling",
            "person_in_lotus_position", "man_in_lotus_position", "woman_in_lotus_position", "bath",
            "sleeping_accommodation"
        ),
        listOf(
            "people_holding_hands"
        ),
        listOf(
            "two_women_holding_hands", "women_holding_hands", "man_and_woman_holding_hands",
            "woman_and_man_holding_hands", "couple", "two_men_holding_hands", "men_holding_hands"
        )
    )

    /**
     * Indexes into variationShortNames. Set 0 is the five single tones (0..4) and set 1 is all 25
     * pairs (5..29). Set 2 is the single tones plus the 20 pairs of different tones: it leaves out
     * 5, 11, 17, 23 and 29, where both tones are equal. So `wave` offers `wave::skin-tone-2` to
     * `wave::skin-tone-6`.
     */
    val variationSets: List<List<Int>> = listOf(
        listOf(0, 1, 2, 3, 4),
        listOf(5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29),
        listOf(0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 24, 25, 26, 27, 28)
    )

    /**
     * The single tones come first, then the pairs in row order. The pair of tones a and b (each
     * 2..6) sits at 5 + 5 × (a - 2) + (b - 2), e.g. skin-tone-3::skin-tone-4 at 12. Reordering
     * this list shifts every index in variationSets.
     */
    val variationShortNames: List<String> = listOf(
        "skin-tone-2", "skin-tone-3", "skin-tone-4", "skin-tone-5", "skin-tone-6",
        "skin-tone-2::skin-tone-2", "skin-tone-2::skin-tone-3", "skin-tone-2::skin-tone-4",
        "skin-tone-2::skin-tone-5", "skin-tone-2::skin-tone-6", "skin-tone-3::skin-tone-2",
        "skin-tone-3::skin-tone-3", "skin-tone-3::skin-tone-4", "skin-tone-3::skin-tone-5",
        "skin-tone-3::skin-tone-6", "skin-tone-4::skin-tone-2", "skin-tone-4::skin-tone-3",
        "skin-tone-4::skin-tone-4", "skin-tone-4::skin-tone-5", "skin-tone-4::skin-tone-6",
        "skin-tone-5::skin-tone-2", "skin-tone-5::skin-tone-3", "skin-tone-5::skin-tone-4",
        "skin-tone-5::skin-tone-5", "skin-tone-5::skin-tone-6", "skin-tone-6::skin-tone-2",
        "skin-tone-6::skin-tone-3", "skin-tone-6::skin-tone-4", "skin-tone-6::skin-tone-5",
        "skin-tone-6::skin-tone-6"
    )
}
