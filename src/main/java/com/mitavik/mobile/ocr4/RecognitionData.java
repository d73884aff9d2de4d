/*
 * Caches native data arrays and passes their pointers to a RecognitionContext: recognition
 * patterns by pattern type, one find-text pattern array, user patterns, and dictionaries and
 * keywords by language. Each cache has its own lock object. The load methods fill a cache under
 * its lock, collect the native pointers, and then make the native set call on the context.
 * Dictionaries and keywords share one load sequence in RecognitionDataLoader, and subclasses
 * supply how to test, fetch and install data for a language. destroy frees every cached array
 * under the matching lock.
 */
package com.mitavik.mobile.ocr4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecognitionData {
    /**
     * Each lock guards only its own cache. _patternsLock covers _patternsData, _userPatternsData
     * and _lastUserPatternFilename, and _findTextLock covers _adaBoostPatternData, so loading one
     * kind of data never waits on another kind.
     */
    public final Object _patternsLock = new Object();
    public final Object _findTextLock = new Object();
    public final Object _dictionariesLock = new Object();
    public final Object _keywordsLock = new Object();

    public final Map<Engine.RecognitionPatterns, DataArray> _patternsData = new EnumMap<Engine.RecognitionPatterns, DataArray>(Engine.RecognitionPatterns.class);
    public final Map<IRecognitionLanguage, DataArray> _dictionariesData = new HashMap<IRecognitionLanguage, DataArray>();
    public final Map<IRecognitionLanguage, DataArray> _keywordsData = new HashMap<IRecognitionLanguage, DataArray>();

    /**
     * The user patterns array is kept together with the file name it came from, so loadPatterns
     * reloads it only when the configured name changes.
     */
    public DataArray _userPatternsData = null;
    public DataArray _adaBoostPatternData = null;
    public String _lastUserPatternFilename = null;

    /**
     * Frees each array and then empties its map or nulls its field. Afterwards every load method
     * fetches fresh arrays, because they fetch only entries that are absent.
     */
    public void destroy(){
        synchronized (_patternsLock) {
            for (DataArray arr : _patternsData.values()) {
                arr.free();
            }
            _patternsData.clear();
            if (_userPatternsData != null) {
                _userPatternsData.free();
                _userPatternsData = null;
            }
        }
        synchronized (_findTextLock) {
            if (_adaBoostPatternData != null){
                _adaBoostPatternData.free();
                _adaBoostPatternData = null;
            }
        }
        synchronized (_dictionariesLock) {
            for (DataArray arr : _dictionariesData.values()) {
                arr.free();
            }
            _dictionariesData.clear();
        }
        synchronized (_keywordsLock) {
            for (DataArray arr : _keywordsData.values()) {
                arr.free();
            }
            _keywordsData.clear();
        }
    }

    public abstract static class RecognitionDataLoader {
        /**
         * The private constructor lets only classes inside RecognitionData extend the loader, such
         * as the two anonymous loaders below.
         */
        private RecognitionDataLoader() {}

        /**
         * First maps the required set, then fetches only the languages not yet in dataMap, and
         * hands the context the pointers of every cached entry in the mapped set. Cached languages
         * outside that set stay cached but are not passed. A language without data is skipped
         * silently. Pointer order follows dataMap's key iteration. If getDataArray throws, the
         * entries fetched before the failure stay in the map.
         */
        public final void load(RecognitionContext context, Object lock, Map<IRecognitionLanguage, DataArray> dataMap, Set<IRecognitionLanguage> requiredLanguages) throws IOException {
            Set<IRecognitionLanguage> checkedLanguages = mapLanguagesSet(requiredLanguages);
            List<Long> dataList = new ArrayList<Long>();

            // This is a copy, so removing the cached languages leaves checkedLanguages intact.
            // With the default mapping, checkedLanguages is the caller's own set.
            Set<IRecognitionLanguage> requiredLanguagesToLoad = new HashSet<IRecognitionLanguage>(checkedLanguages);

            synchronized (lock) {
                for (IRecognitionLanguage l : dataMap.keySet()) {
                    if (requiredLanguagesToLoad.contains(l)) {
                        requiredLanguagesToLoad.remove(l);
                    }
                }
                for (IRecognitionLanguage l : requiredLanguagesToLoad) {
                    if (hasData(l)) {
                        dataMap.put(l, getDataArray(l));
                    }
                }
                // For example, with dictionaries and a required set of {Mixed}, the mapped set is
                // {English, Russian}. If English is already cached, only Russian is fetched, and
                // both pointers are passed.
                for (IRecognitionLanguage l : dataMap.keySet()) {
                    if (checkedLanguages.contains(l)) {
                        dataList.add(dataMap.get(l).getPointerToNativeArray());
                    }
                }
            }
            long[] ptrs = new long[dataList.size()];
            int i = 0;
            for (long p : dataList) {
                ptrs[i++] = p;
            }
            // A false result from the native setter is reported as OutOfMemoryError.
            if (!nativeSetDataArrays(context, ptrs)){
                throw new OutOfMemoryError();
            }
        }

        /**
         * The default passes the required set through unchanged. The keywords loader keeps this,
         * so language groups reach hasData as themselves.
         */
        public Set<IRecognitionLanguage> mapLanguagesSet(Set<IRecognitionLanguage> requiredLanguages) {
            return requiredLanguages;
        }

        public abstract boolean hasData(IRecognitionLanguage language);

        public abstract DataArray getDataArray(IRecognitionLanguage language) throws IOException;

        public abstract boolean nativeSetDataArrays(RecognitionContext context, long[] data);
    }

    public final RecognitionDataLoader dictionariesDataLoader = new RecognitionDataLoader() {
        @Override
        public boolean hasData(IRecognitionLanguage language) {
            return language.hasDictionary();
        }

        @Override
        public DataArray getDataArray(IRecognitionLanguage language) throws IOException {
            return Engine.getInstance().getDictionaryData(language);
        }

        @Override
        public boolean nativeSetDataArrays(RecognitionContext context, long[] data) {
            return context.nativeSetDictionaries(data);
        }

        // Language groups are replaced by the languages whose dictionaries they use
        @Override
        public Set<IRecognitionLanguage> mapLanguagesSet(Set<IRecognitionLanguage> requiredLanguages) {
            Set<IRecognitionLanguage> checkedLanguages = new HashSet<IRecognitionLanguage>(requiredLanguages);
            for (IRecognitionLanguage l : requiredLanguages){
                if (l.isLanguagesGroup()){
                    checkedLanguages.remove(l);
                    // The cast needs every group to be a RecognitionLanguage, because
                    // getDictionaryLanguagesForGroup takes the enum type.
                    for (IRecognitionLanguage dictionaryLanguage : RecognitionLanguage.getDictionaryLanguagesForGroup((RecognitionLanguage)l)){
                        checkedLanguages.add(dictionaryLanguage);
                    }
                }
            }
            return checkedLanguages;
        }
    };

    public final RecognitionDataLoader keywordsDataLoader = new RecognitionDataLoader() {
        @Override
        public boolean hasData(IRecognitionLanguage language) {
            return language.hasKeywords();
        }

        @Override
        public DataArray getDataArray(IRecognitionLanguage language) throws IOException {
            // The cast to RecognitionLanguage needs every language passed to loadKeywords to be an
            // enum constant.
            return Engine.getInstance().getKeywordsData((RecognitionLanguage)language);
        }

        @Override
        public boolean nativeSetDataArrays(RecognitionContext context, long[] data) {
            return context.nativeSetKeywords(data);
        }

    };

    public void loadDictionaries(RecognitionContext context, RecognitionConfiguration recognitionConfiguration) throws IOException{
        dictionariesDataLoader.load(context, _dictionariesLock, _dictionariesData, recognitionConfiguration.getAllRecognitionLanguages());
    }

    /**
     * The find-text pattern is fetched once and kept until destroy. The pointer is read outside
     * the lock, and the second native argument is always 0.
     */
    public void loadFindTextData(RecognitionContext context, RecognitionConfiguration configuration) throws IOException {
        synchronized (_findTextLock) {
            if (_adaBoostPatternData == null) {
                _adaBoostPatternData = Engine.getInstance().getPatternsData("FindText");
            }
        }
        context.nativeSetFindTextPatterns(_adaBoostPatternData.getPointerToNativeArray(), (long)0);
    }

    public void loadKeywords(RecognitionContext context, RecognitionConfiguration recognitionConfiguration) throws IOException{
        loadKeywords(context, recognitionConfiguration.getRecognitionLanguages());
    }
    public void loadKeywords(RecognitionContext context, Set<RecognitionLanguage> requiredLanguages) throws IOException {
        // The set is copied into a set of the interface type, because load takes
        // Set<IRecognitionLanguage>.
        keywordsDataLoader.load(context, _keywordsLock, _keywordsData, new HashSet<IRecognitionLanguage>(requiredLanguages));
    }

    /**
     * Decides the pattern families from the configured languages, loads user patterns when any
     * user language exists, and applies the exclusion rules. It then fetches missing arrays and
     * passes five pointers to the context, with 0 for every unused slot.
     */
    public void loadPatterns(RecognitionContext context, RecognitionConfiguration recognitionConfiguration) throws IOException{
        boolean needCjk = false;
        boolean needEuropean = false;
        boolean needMRZ = false;
        boolean needKorean = false;
        boolean needKoreanHanja = false;
        boolean needPassportRu = false;
        // Each flag is ORed over all languages. needEuropeanPatterns is true for every language
        // except Undefined, so CJK and MRZ languages also set it here.
        for(RecognitionLanguage l : recognitionConfiguration.getRecognitionLanguagesInternal()){
            needEuropean |= l.needEuropeanPatterns();
            needCjk |= l.needCjkPatterns();
            needKorean |= l.needKoreanSpecificPatterns();
            needKoreanHanja |= l.needKoreanHanjaPatterns();
            needMRZ |= l.needMRZPatterns();
            needPassportRu |= l.needPassportRuPatterns();
        }
        // Hanja patterns are kept only when general CJK patterns are not needed. {KoreanHanja}
        // keeps Hanja, because needCjkPatterns excludes KoreanHanja, while {Korean, KoreanHanja}
        // drops Hanja.
        needKoreanHanja &= !needCjk;

        boolean needUserPatterns = !recognitionConfiguration.getUserRecognitionLanguagesInternal().isEmpty();

        if (needUserPatterns) {
            synchronized (_patternsLock) {
                String currentPatternFileName = recognitionConfiguration.getUserPatternsDataFileNameInternal();
                if (currentPatternFileName == null){
                    throw new IllegalStateException("Unknown user patterns name");
                }
                // The array is reloaded when none is cached or the file name differs, and the
                // previous array is freed first.
                if (_userPatternsData == null || !currentPatternFileName.equals(_lastUserPatternFilename)){
                    if (_userPatternsData != null) {
                        _userPatternsData.free();
                    }
                    _userPatternsData = Engine.getInstance().getPatternsData(currentPatternFileName);
                    _lastUserPatternFilename = currentPatternFileName;
                }
            }
        }

        // Any special set (MRZ, PassportRu or user patterns) removes the European set. For
        // example, {English, MRZ} ends with needEuropean false and needMRZ true.
        needEuropean &= !(needMRZ || needPassportRu || needUserPatterns);

        // At least one base set must remain. An empty language set or one holding only Undefined
        // throws here.
        if (!needEuropean && !needMRZ && !needPassportRu && !needUserPatterns){
            throw new IllegalStateException("European or user patterns should be loaded.");
        }

        long europeanPatternDataPtr = 0;
        long cjkPatternDataPtr = 0;
        long koreanCommonPatternDataPtr = 0;
        long koreanHanjaPatternDataPtr = 0;
        long specialPatternDataPtr = 0;

        Map<Engine.RecognitionPatterns, Boolean> patternsToLoad = new EnumMap<Engine.RecognitionPatterns, Boolean>(Engine.RecognitionPatterns.class);
        patternsToLoad.put(Engine.RecognitionPatterns.EUROPEAN, needEuropean);
        patternsToLoad.put(Engine.RecognitionPatterns.CJK, needCjk);
        patternsToLoad.put(Engine.RecognitionPatterns.KOREAN_SPECIFIC, needKorean);
        patternsToLoad.put(Engine.RecognitionPatterns.MRZ, needMRZ);
        patternsToLoad.put(Engine.RecognitionPatterns.PASSPORT_RU, needPassportRu);
        patternsToLoad.put(Engine.RecognitionPatterns.KOREAN_HANJA, needKoreanHanja);

        synchronized (_patternsLock) {
            // Only needed types that are missing are fetched. Arrays no longer needed stay cached
            // until destroy.
            for(Engine.RecognitionPatterns patternType : Engine.RecognitionPatterns.values()) {
                Boolean loadPattern = patternsToLoad.get(patternType);
                DataArray data = _patternsData.get(patternType);
                if (loadPattern && data == null) {
                    _patternsData.put(patternType, Engine.getInstance().getPatternsData(patternType));
                }
            }

            if(needEuropean) {
                europeanPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.EUROPEAN).getPointerToNativeArray();
            }
            if(needCjk){
                cjkPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.CJK).getPointerToNativeArray();
            }
            if (needKorean) {
                koreanCommonPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.KOREAN_SPECIFIC).getPointerToNativeArray();
            }
            if (needKoreanHanja) {
                koreanHanjaPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.KOREAN_HANJA).getPointerToNativeArray();
            }
            // The special slot holds exactly one of user, MRZ or PassportRu patterns. Any two of
            // them together throw IllegalArgumentException.
            if (needUserPatterns){
                specialPatternDataPtr = _userPatternsData.getPointerToNativeArray();
            }
            if (needMRZ) {
                if (specialPatternDataPtr != 0){
                    throw new IllegalArgumentException("User patterns can't be used with MRZ");
                }
                specialPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.MRZ).getPointerToNativeArray();
            }
            if (needPassportRu) {
                if (specialPatternDataPtr != 0){
                    throw new IllegalArgumentException("User patterns can't be used with PassportRu");
                }
                specialPatternDataPtr = _patternsData.get(Engine.RecognitionPatterns.PASSPORT_RU).getPointerToNativeArray();
            }

            if (specialPatternDataPtr != 0) {
                europeanPatternDataPtr = 0;
            }
        }
        // The pointers are passed after the lock is released. A false result becomes
        // OutOfMemoryError.
        if(!context.nativeSetPatterns(europeanPatternDataPtr, cjkPatternDataPtr, koreanCommonPatternDataPtr, koreanHanjaPatternDataPtr, specialPatternDataPtr)){
            throw new OutOfMemoryError();
        }
    }

}
