// Stand-in for the Places SDK's AutocompletePrediction: place id, types, and the primary (street and house) and
// secondary (town, country) texts; the given style marks the parts that match the typed words.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class AutocompletePrediction {

    public abstract String getPlaceId();

    public abstract List<Place.Type> getPlaceTypes();

    protected abstract String primaryText();

    protected abstract String secondaryText();

    protected abstract List<String> matchedWords();

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText(), matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText(), matchStyle);
    }

    /** A prediction; words are the typed words whose matching word starts get the style. */
    public static AutocompletePrediction of(final String placeId, final List<Place.Type> types, final String primary,
                                            final String secondary, List<String> words) {
        final List<String> matched = Collections.unmodifiableList(new ArrayList<>(words));
        final List<Place.Type> placeTypes = Collections.unmodifiableList(new ArrayList<>(types));
        return new AutocompletePrediction() {
            @Override
            public String getPlaceId() {
                return placeId;
            }

            @Override
            public List<Place.Type> getPlaceTypes() {
                return placeTypes;
            }

            @Override
            protected String primaryText() {
                return primary;
            }

            @Override
            protected String secondaryText() {
                return secondary;
            }

            @Override
            protected List<String> matchedWords() {
                return matched;
            }

            @Override
            public String toString() {
                return primary + ", " + secondary;
            }
        };
    }

    /**
     * Matches are found locally, as each typed word at a word start, case-insensitively, but the
     * library styles the matched ranges that the service returns.
     */
    private SpannableString styled(String text, CharacterStyle style) {
        SpannableString result = new SpannableString(text);
        if (style == null) {
            return result;
        }
        String lower = text.toLowerCase(Locale.ROOT).replace('ё', 'е');
        for (String word : matchedWords()) {
            int from = 0;
            while (!word.isEmpty() && (from = lower.indexOf(word, from)) >= 0) {
                boolean wordStart = from == 0 || !Character.isLetterOrDigit(lower.charAt(from - 1));
                if (wordStart) {
                    result.setSpan(CharacterStyle.wrap(style), from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                from += word.length();
            }
        }
        return result;
    }
}
