/*
 * Loads a dictionary of readings and their words once, at construction, and ranks suggestions in a
 * bounded list. Sources call addWord, which keeps suggestions sorted by falling priority next to
 * the parallel priorities array. It drops repeats and anything past maxSuggestions. mainSource is
 * the dictionary's own source.
 */
package com.app.core.ui.keyboard.suggest;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Suggests words for the composed reading. The dictionary is a raw text resource, one reading a
 * line followed by its words: {@code ㄉㄧㄢˋ 電 店}. The screen's handler runs the refresh with
 * these fields; the sources hand their words to addWord.
 */
public class CandidateEngine {

    public Integer maxSuggestions = 12;
    public final List<CharSequence> suggestions = new ArrayList<>();
    public final List<CharSequence> stringPool = new ArrayList<>();
    /**
     * Sized from maxSuggestions when the engine is built; entry i holds the priority of
     * suggestions.get(i).
     */
    public final int[] priorities = new int[maxSuggestions];
    public int correctionMode;
    public boolean haveCorrection;
    public CharSequence originalWord;
    public String lowerOriginalWord;
    public WordSource extraSource;
    public WordSource mainSource;
    /**
     * Keeps file order, so words of equal priority follow the order of the lines. A reading on two
     * lines keeps the later words at the place of the first line.
     */
    private final Map<String, String[]> dictionary = new LinkedHashMap<>();

    public CandidateEngine(Context context, int dictionaryId) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(dictionaryId), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                // Blank lines and lines with only a reading add nothing.
                if (parts.length > 1) dictionary.put(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Readings equal to the typed text come first, then the readings it begins.
        mainSource = (buffer, engine) -> {
            String typed = buffer.typedWord.toString();
            for (Map.Entry<String, String[]> entry : dictionary.entrySet()) {
                if (!entry.getKey().startsWith(typed)) continue;
                // Typing ab gives the words of reading ab priority 2 and those of abc priority 1.
                // With nothing typed, every reading matches at priority 1.
                int priority = entry.getKey().equals(typed) ? 2 : 1;
                for (String word : entry.getValue()) engine.addWord(word, priority);
            }
        };
    }

    /** Adds a word in order of priority (the first of equals stays first), without repeats. */
    public boolean addWord(CharSequence word, int priority) {
        for (CharSequence s : suggestions) {
            if (s.toString().contentEquals(word)) return false;
        }
        int position = 0;
        while (position < suggestions.size() && priorities[position] >= priority) position++;
        if (position >= maxSuggestions) return false;
        // Shifts the tail of priorities down one place, dropping the last slot, so the array stays
        // aligned with the list.
        System.arraycopy(priorities, position, priorities, position + 1, priorities.length - position - 1);
        priorities[position] = priority;
        suggestions.add(position, word);
        // The list can only go over the limit by the one word just added, so removing the last
        // word restores it.
        if (suggestions.size() > maxSuggestions) suggestions.remove(suggestions.size() - 1);
        return true;
    }

    /** Whether the typed reading is in the dictionary. */
    public boolean isValidWord(CharSequence word) {
        return word != null && dictionary.containsKey(word.toString());
    }
}
