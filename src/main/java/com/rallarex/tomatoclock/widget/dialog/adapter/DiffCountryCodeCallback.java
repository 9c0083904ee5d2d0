/*
 * Tells DiffUtil how to match country code rows: two items count as the same row when their phone
 * codes are equal as text.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.rallarex.tomatoclock.model.CountryCodeModel;

/**
 * Description 差异比较
 *
 */
public class DiffCountryCodeCallback extends DiffUtil.ItemCallback<CountryCodeModel> {
    @Override
    public boolean areItemsTheSame(@NonNull CountryCodeModel oldItem, @NonNull CountryCodeModel newItem) {
        return TextUtils.equals(oldItem.getPhoneCode(),newItem.getPhoneCode());
    }

    @Override
    public boolean areContentsTheSame(@NonNull CountryCodeModel oldItem, @NonNull CountryCodeModel newItem) {
        // Returning false makes every matched row count as changed, so each is rebound on every
        // diff.
        return false;
    }
}
