/*
 * Lists recognition languages, language groups and document modes. Each constant records whether
 * it has dictionary data and keywords data, plus the file name for its data. Predicates tell
 * RecognitionData which pattern families a language needs and which languages a group's
 * dictionaries come from. getLanguageId gives ordinals for ordinary languages and fixed ids for
 * the document modes.
 */
package com.mitavik.mobile.ocr4;

import java.util.EnumSet;
import java.util.Set;

/**
 * getLanguageId returns the ordinal for most constants, so inserting or reordering constants
 * changes their ids. For example, English is ordinal 15.
 */
public enum RecognitionLanguage implements IRecognitionLanguage {
	/// Should be at zero position in enumeration
	Undefined,
	
	/// MRT languages //////////////////////////////////////////////////////
	Afrikaans,                  //  African
	Albanian,
	Basque,
	Breton,
	/**
	 * The (String, boolean) constructor sets hasDictionary and uses the given file name. Plain
	 * constants use the no-argument constructor: no dictionary, no keywords, and a file name equal
	 * to the constant name.
	 */
	Bulgarian ("Bulgar", false),
	Byelorussian,
	Catalan,
	Chechen,
	CrimeanTatar,
	Croatian,
	Czech("Czech", true),
	Danish("Danish", true),
	Dutch("Dutch", true),
	DutchBelgian("Flemmish", false),
	English("English", true),
	Estonian("Eston", true),
	Fijian,
	Finnish("Finnish", true),
	French("French", true),
	German("German", true),
	GermanNewSpelling("GermanNS", false),
	Greek("Greek", true),
	Hawaiian,
	Hungarian,
	Icelandic,
	Indonesian("Indones", true),
	Irish,
	Italian("Italian", true),
	Kabardian,                  //  Cyrillic
	Latin,
	Latvian,
	Lithuanian,
	Macedonian,                 //  Cyrillic
	Malay,
	Maori,
	/**
	 * Mixed and Norwegian have no dictionary of their own. The dictionaries loader replaces them
	 * with the languages from getDictionaryLanguagesForGroup.
	 */
	Mixed,                      //  language group
	Moldavian,
	Mongol,
	Norwegian,                  //  language group
	NorwegianBokmal("NorwBok", true),            //  Bokmal
	NorwegianNynorsk("NorwNyn", true),            //  Nynorsk
	Ossetic,                    //  Cyrillic
	Polish("Polish", true),
	Portuguese("Portug", true),
	PortugueseBrazilian("Brazil", true),
	Provencal,
	RhaetoRomanic,
	Romanian,
	Russian("Russian", true),
	Samoan,
	Serbian,
	Slovak,
	Slovenian,
	Spanish("Spanish", true),
	Swahili,
	Swedish("Swedish", true),
	Tagalog,
	Tatar,
	Turkish("Turkish", true),
	Ukrainian("Ukrain", true),

	Welsh,
	Digits,
	/**
	 * WestEuropean is a group, but it has its own dictionary file, and its group mapping returns
	 * itself.
	 */
	WestEuropean("WestEuropean", true),            //  language group
	
	/// CJK languages //////////////////////////////////////////////////////////
	ChineseSimplified(true),
	ChineseTraditional(true),
	Japanese(true),
	Korean(true),
	KoreanHangul(false),
	KoreanHanja(false),

	MRZ,                        // Machine readable zone
	Passport_RU("Passport_RU", false), // Passport (Russia)
	Passport_RU_RegExp,         // Passport (Russia)
	Passport_RU_Numbers("Passport_RU_Numbers", false)
	
	;
	
	/**
	 * Each call returns a new array. Every value without a case, including WestEuropean and
	 * non-group languages, maps to a one-element array holding itself.
	 */
	public static RecognitionLanguage[] getDictionaryLanguagesForGroup(RecognitionLanguage group){
		switch (group){
            case Norwegian:
                return new RecognitionLanguage[]{ NorwegianBokmal, NorwegianNynorsk };
            case Mixed:
                return new RecognitionLanguage[]{ English, Russian };
			default:
				return new RecognitionLanguage[]{ group };
		} 
	}
	public static final Set<RecognitionLanguage> LanguagesGroups = EnumSet.of(Mixed, Norwegian, WestEuropean);
	public static final Set<RecognitionLanguage> CjkLanguages = EnumSet.of(ChineseSimplified, ChineseTraditional, Japanese, Korean, KoreanHanja, KoreanHangul);
	public static final Set<RecognitionLanguage> KoreanLanguages = EnumSet.of(Korean, KoreanHanja, KoreanHangul);

	/**
	 * These are public, non-final fields, set only by the constructors.
	 */
	public boolean hasDictionary = false;
	public boolean hasKeywords = false;
	public String fileName;

	RecognitionLanguage() {
		fileName = name();
	}
	
	RecognitionLanguage(String fileName, boolean hasKeywords) {
		hasDictionary = true;
		this.hasKeywords = hasKeywords;
		this.fileName = fileName;
	}

    RecognitionLanguage(boolean hasKeywords) {
        hasDictionary = false;
        this.hasKeywords = hasKeywords;
		this.fileName = name();
    }

    public boolean isCjk() {
        return CjkLanguages.contains(this);
    }

    public boolean isKorean() {
        return KoreanLanguages.contains(this);
    }


    /**
     * Korean and KoreanHangul need CJK patterns, but KoreanHanja does not; loadPatterns handles it
     * with its own Hanja set.
     */
    public boolean needCjkPatterns() {
        return isCjk() && this != KoreanHanja;
    }

    public boolean needKoreanSpecificPatterns() {
        return isKorean();
    }

    public boolean needKoreanHanjaPatterns() {
        return this == KoreanHanja;
    }

    /**
     * True for every constant except Undefined, including CJK languages and document modes.
     * loadPatterns drops the European set later when a special set applies.
     */
    public boolean needEuropeanPatterns() {
        return (this != Undefined);
    }

	public boolean needMRZPatterns() {
		return this == MRZ;
	}

    public boolean needPassportRuPatterns() {
        return this == Passport_RU || this == Passport_RU_RegExp || this == Passport_RU_Numbers;
    }

	public boolean isLanguagesGroup(){ return LanguagesGroups.contains(this); }

	public boolean hasDictionary(){
		return hasDictionary;
	}

	public boolean hasKeywords(){
		return hasKeywords;
	}
	
	public String getFileName(){
		return fileName;
	}

	@Override
	public int getLanguageId() {

		// MRZ and Passport_RU share the same id. The other two Passport_RU modes each get their
		// own fixed id, and every other constant returns its ordinal.
		switch (this) {
			case MRZ:
			case Passport_RU:
				return 0x0400;
			case Passport_RU_RegExp:
				return 0x0401;
			case Passport_RU_Numbers:
				return 0x0402;
			default:
				return this.ordinal();
		}
	}

}
