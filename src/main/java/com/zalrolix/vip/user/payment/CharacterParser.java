/*
 * Converts Chinese text to pinyin initials one char at a time: each char is encoded in GB2312, and
 * for two-byte codes the matching entry of LETTERS is emitted; anything else passes through
 * unchanged.
 */
package com.zalrolix.vip.user.payment;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：按 GB2312 一级汉字的拼音排序区间查表
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * 23 letters, paired by index with the first 23 BOUNDS entries.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** 各字母区间起点的 GB2312 编码，最后一项为一级汉字的结束 */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 每个汉字换成其拼音首字母，其它字符不变
     */
    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(firstLetter(c));
        }
        return sb.toString();
    }

    private char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        // Joins the two bytes into one big-endian code and scans from the last letter down, taking
        // the first start not above it; a code below the first start, or at or above the final
        // bound, keeps the original char.
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (code >= BOUNDS[i]) {
                return code < BOUNDS[BOUNDS.length - 1] ? LETTERS.charAt(i) : c;
            }
        }
        return c;
    }
}
