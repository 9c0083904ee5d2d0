package com.rallarex.tomatoclock.tool;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.tomatoclock.model.CountryCodeModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads data files shipped in assets.
 */
public class AssetsTool {
    private static final String COUNTRY_CODE_FILE = "country_code.json";

    /**
     * The dialling codes from assets/country_code.json, a JSON array of {"en", "cn", "phoneCode"}
     * objects. An unreadable file gives an empty list.
     */
    public static List<CountryCodeModel> getCountryCodeData(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(COUNTRY_CODE_FILE), StandardCharsets.UTF_8)) {
            List<CountryCodeModel> list = new Gson().fromJson(reader, new TypeToken<List<CountryCodeModel>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            LogTool.e("AssetsTool", "country codes not read: " + e);
            return new ArrayList<>();
        }
    }
}
