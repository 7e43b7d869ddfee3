package com.prirarix.whistleui;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

/**
 * The app's icon font for Iconics: each Icon is a symbol of the font in assets, written as
 * "{ico_name}" in styled text.
 */
public final class WhistleIconFont implements ITypeface {
    static final String FONT_FILE = "fonts/whistle_icon_font.ttf";
    static Typeface typeface;
    static HashMap<String, Character> characters;

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        if (characters == null) {
            HashMap<String, Character> map = new HashMap<>();
            for (Icon icon : Icon.values()) {
                map.put(icon.name(), icon.character);
            }
            characters = map;
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return "ico";
    }

    @Override
    public String getFontName() {
        return "WhistleIconFont";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        return getCharacters().keySet();
    }

    @Override
    public String getAuthor() {
        return "DejaVu fonts";
    }

    @Override
    public String getUrl() {
        return "https://dejavu-fonts.github.io";
    }

    @Override
    public String getDescription() {
        return "Symbols of DejaVu Sans";
    }

    @Override
    public String getLicense() {
        return "DejaVu Fonts License";
    }

    @Override
    public String getLicenseUrl() {
        return "https://dejavu-fonts.github.io/License.html";
    }

    @Override
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        ico_app_subscribe('\u2606'),
        ico_app_subscribed('\u2605'),
        ico_btn_call('\u260E'),
        ico_btn_close('\u2715'),
        ico_copy_url('\u2750'),
        ico_flag_teacher('\u2691'),
        ico_front_back('\u276E'),
        ico_gift_info('\u2139'),
        ico_icon_search('\u26B2'),
        ico_menu_more_big('\u22EF'),
        ico_message_pressed('\u2709'),
        ico_msg_default('\u2709'),
        ico_notice_group('\u2630'),
        ico_notice_receipt_export('\u2197'),
        ico_sent_notice_refresh('\u21BB');

        private static ITypeface font;
        final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (font == null) {
                font = new WhistleIconFont();
            }
            return font;
        }
    }
}
