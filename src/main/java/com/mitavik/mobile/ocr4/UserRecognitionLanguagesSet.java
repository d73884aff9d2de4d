/*
 * Holds a HashSet of UserRecognitionLanguage, where duplicates are decided by that class's
 * id-and-name equality. The accessor returns a new ArrayList of fresh copies built from each
 * element's id and file name. Changing the list does not affect the set, and an empty set yields
 * an empty list.
 */
package com.mitavik.mobile.ocr4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class UserRecognitionLanguagesSet extends HashSet<UserRecognitionLanguage> {

	public static final long serialVersionUID = 2L;

	public Collection<UserRecognitionLanguage> getUserRecognitionLanguageCollection() {
		Collection<UserRecognitionLanguage> res = new ArrayList<UserRecognitionLanguage>();
		for (IRecognitionLanguage rl : this) {
			// Copies through the interface getters in HashSet iteration order, so the list order
			// is unspecified.
			UserRecognitionLanguage url = new UserRecognitionLanguage(rl.getLanguageId(), rl.getFileName());
			res.add(url);
		}
		return res;
	}
}
