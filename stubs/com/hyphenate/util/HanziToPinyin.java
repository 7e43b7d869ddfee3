package com.hyphenate.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Stand-in for the Easemob SDK's pinyin helper: splits a text into tokens, one per Chinese
 * character (its toneless lower-case pinyin, from pinyin4j) and one per run of other characters
 * (kept as written; spaces end a run).
 */
public class HanziToPinyin {
    public static class Token {
        public final String target;

        Token(String target) {
            this.target = target;
        }
    }

    static final HanziToPinyin instance = new HanziToPinyin();

    final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyins;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            boolean chinese = pinyins != null && pinyins.length > 0;
            if ((chinese || c == ' ') && other.length() > 0) {
                tokens.add(new Token(other.toString()));
                other.setLength(0);
            }
            if (chinese) {
                tokens.add(new Token(pinyins[0]));
            } else if (c != ' ') {
                other.append(c);
            }
        }
        if (other.length() > 0) {
            tokens.add(new Token(other.toString()));
        }
        return tokens;
    }
}
