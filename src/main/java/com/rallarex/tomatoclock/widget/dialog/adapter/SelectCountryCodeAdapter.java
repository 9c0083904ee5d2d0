/*
 * Lists country codes for picking, marks the selected one with a check icon, and filters the rows
 * by a typed query. getFilter searches the full list kept from the constructor and hands the
 * result to setDiffNewData, which uses DiffCountryCodeCallback to update the rows. setSelectCode
 * only records the choice, and the check mark appears when rows are next bound.
 */
package com.rallarex.tomatoclock.widget.dialog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.model.CountryCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 选择国家码适配器
 *
 */
public class SelectCountryCodeAdapter  extends BaseQuickAdapter<CountryCodeModel, BaseViewHolder> implements Filterable {

    /**
     * The unfiltered list every query searches; it is the same list object passed to the
     * constructor.
     */
    private List<CountryCodeModel> mSourceList;
    private List<CountryCodeModel> mFilterList = new ArrayList<>();
    private String selectCodeCountry = "";

    public SelectCountryCodeAdapter(List<CountryCodeModel> data) {
        super(R.layout.item_select_phoneprefix, data);
        setDiffCallback(new DiffCountryCodeCallback());
        this.mSourceList = data;
    }

    /**
     * The stored value is compared with each row's getCn(), not its phone code; rows already on
     * screen are not redrawn by this call.
     */
    public void setSelectCode(String code) {
        selectCodeCountry = code;
    }

    @Override
    protected void convert(BaseViewHolder holder, CountryCodeModel model) {
        holder.setText(R.id.select_txt_country_name, model.getCn());
        holder.setText(R.id.select_txt_country_code, "(" + model.getPhoneCode() + ")");
        ImageView imgCheck = holder.getView(R.id.select_img_check);
        imgCheck.setVisibility(View.GONE);
        if (TextUtils.equals(selectCodeCountry, model.getCn())) {
            imgCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the whole source list.
                if (charString.isEmpty()) {
                    mFilterList = mSourceList;
                } else {
                    List<CountryCodeModel> filteredList = new ArrayList<>();
                    // A row is kept when its phone code, getCn() or getEn() contains the query as
                    // a case-sensitive substring; e.g. the query "86" keeps a row whose phone code
                    // contains "86".
                    for (CountryCodeModel bean : mSourceList) {
                        //过滤筛选的字段
                        if (bean.getPhoneCode().contains(charString)
                                || bean.getCn().contains(charString)
                                || bean.getEn().contains(charString)) {
                            filteredList.add(bean);
                        }
                    }

                    mFilterList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                List<CountryCodeModel> values = (List<CountryCodeModel>) results.values;
                // Runs on the main thread after performFiltering; the diff matches rows by phone
                // code.
                setDiffNewData(values);
            }
        };
    }
}
