/*
 * Reads the device locale to set the game's language code and to build ordered lists of email
 * domain suffixes for email entry. translateLang stores its result through GameModel.setLang.
 * getDefaultEmailList hands off to the 0421-specific ordering when the current platform reports
 * it. Otherwise it builds an ordering by language, adding extra suffixes for Chinese in Taiwan,
 * Hong Kong or Macau.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageUtils {

    /**
     * 设置语言
     *
     * @param context 安卓上下文
     */
    public static void translateLang(Context context) {
        String language;
        String country;
        // From API 24 the first entry of the LocaleList is used; older versions read the single
        // legacy locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        LogUtils.d("LanguageUtils","country:"+country);
        LogUtils.d("LanguageUtils","language:"+language);

        // Chinese is split by region: zh-TW, zh-HK and zh-MO map to "zh", any other region, such
        // as CN, maps to "cn". Other languages pass through unchanged, e.g. "ja".
        if ("zh".equals(language)) {
            if (("TW").equals(country) || ("HK").equals(country) || ("MO".equals(country))) {
                GameModel.setLang("zh");
            } else {
                GameModel.setLang("cn");

            }
        } else {
            GameModel.setLang(language);
        }

    }

    /**
     * 提供根据语言返回对应的邮箱后缀排序
     */
    public static List<String> getDefaultEmailList(Context context) {

        // On the 0421 platform the ordering below is skipped entirely.
        if(GameModel.getCurrentPlatform().is0421PlatForm()){
            return get0421DefaultEmailList(context);
        }

        //get current language
        String language;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        List<String> list = new ArrayList<>();
        //设置列表邮箱顺序
        switch (language) {
            case "ja"://日文
                list.add("@yahoo.co.jp");
                list.add("@gmail.com");
                list.add("@icloud.com");
                list.add("@outlook.jp");
                list.add("@outlook.com");
                break;
            case "ko"://韩文
                list.add("@gmail.com");
                list.add("@naver.com");
                list.add("@daum.net");
                list.add("@hanmail.net");
                list.add("@nate.com");
                list.add("@hotmail.com");
                break;
            case "zh"://中文
                list.add("@gmail.com");
                list.add("@hotmail.com");
                list.add("@msn.com");
                // The country here is read from the legacy locale field on every API level.
                String country = context.getResources().getConfiguration().locale.getCountry();
                // Traditional-Chinese regions get one extra suffix, so a zh-TW device gets four
                // entries and zh-CN gets three.
                if (("TW").equals(country) || ("HK").equals(country) || ("MO".equals(country)))
                    list.add("@yahoo.com.tw");

                break;
            default://英文等
                list.add("@gmail.com");
                list.add("@hotmail.com");
                list.add("@msn.com");
        }

        // A new list is built on each call, so callers may reorder or extend it.
        return list;
    }

    /**
     * 提供根据语言返回对应的邮箱后缀排序(0421设定)
     */
    public static List<String> get0421DefaultEmailList(Context context) {
        //get current language
        String language;
        // Uses the same API-level split as getDefaultEmailList to find the language.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        List<String> list = new ArrayList<>();
        //设置列表邮箱顺序
        switch (language) {
            // Japanese gets five suffixes, listed alphabetically rather than by regional
            // preference.
            case "ja"://日文
                list.add("@gmail.com");
                list.add("@icloud.com");
                list.add("@outlook.com");
                list.add("@outlook.jp");
                list.add("@yahoo.co.jp");
                break;
            // Korean gets seven suffixes: six alphabetical, with kakao.com appended last.
            case "ko"://韩文
                list.add("@daum.net");
                list.add("@gmail.com");
                list.add("@hanmail.net");
                list.add("@hotmail.com");
                list.add("@nate.com");
                list.add("@naver.com");
                list.add("@kakao.com");
                break;
            case "zh"://中文

                String country = context.getResources().getConfiguration().locale.getCountry();
                // Taiwan, Hong Kong and Macau get twelve suffixes; other Chinese regions get the
                // same six as the default branch.
                if (("TW").equals(country) || ("HK").equals(country) || ("MO".equals(country))) {
                    list.add("@gmail.com");
                    list.add("@yahoo.com");
                    list.add("@outlook.com");
                    list.add("@hotmail.com");
                    list.add("@live.com");
                    list.add("@icloud.com");
                    list.add("@yahoo.com.tw");
                    list.add("@yahoo.com.hk");
                    list.add("@yahoo.com.sg");
                    list.add("@yahoo.com.my");
                    list.add("@macau.ctm.net");
                    list.add("@msn.com");
                }else{
                    list.add("@gmail.com");
                    list.add("@yahoo.com");
                    list.add("@outlook.com");
                    list.add("@hotmail.com");
                    list.add("@yahoo.com.sg");
                    list.add("@yahoo.com.my");
                }
                break;
            // Six entries, identical to the non-traditional Chinese list.
            default://英文等
                list.add("@gmail.com");
                list.add("@yahoo.com");
                list.add("@outlook.com");
                list.add("@hotmail.com");
                list.add("@yahoo.com.sg");
                list.add("@yahoo.com.my");
        }

        return list;
    }

}
