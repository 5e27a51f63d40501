/*
 * Backs the list of IPOs currently open for application, one row per ipo_master_enq_response_ipo
 * held in items. getView picks a layout from a custom ID, debug mode or the default. It caches the
 * views in a CurrentIpoViewHolder stored as the row's tag, then writes the code, name, start and
 * close times. Debug mode also looks up caption and header layouts and colours them from theme
 * attributes. The product name is chosen by the current app language.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

import java.util.ArrayList;

import app.kyc.ListActionListener;
import app.ui.listeners.ActionClickListener;

public final class CurrentIpoAdapter extends BaseAdapter
{
    /**
     * Raw list that getView casts to ipo_master_enq_response_ipo.
     */
    public ArrayList items;
    public ListActionListener callback;
    /**
     * Only a value above zero overrides the debug or default row layout.
     */
    public int cellLayoutResourceId = 0;

    /**
     * Shares the callback field with setListActionInterface.
     */
    public void setCallback(ListActionListener listener)
    {
        this.callback = listener;
    }

    public void setCellLayoutResourceId(int resourceId)
    {
        this.cellLayoutResourceId = resourceId;
    }

    public void setDataObject(ArrayList<ipo_master_enq_response_ipo> dataObject)
    {
        this.items = dataObject;
    }

    public void setListActionInterface(ListActionListener listener)
    {
        this.callback = listener;
    }

    @Override
    public int getCount()
    {
        int count;
        // A null list counts as zero rows.
        if (this.items == null) {
            count = 0;
        } else {
            count = this.items.size();
        }

        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        // Needs items to be set and the position to be in range.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return ((long)position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Returns no view when there is no data or the position is past the end.
        if (this.items == null) {
            return null;
        } else if (position >= this.items.size()) {
            return null;
        } else {

            Object holder = null;
            if (convertView == null) {
                // A custom layout must provide the IDs looked up below, including the debug-only
                // ones when debug mode is on.
                if (this.cellLayoutResourceId > 0) {
                    convertView = AppContextHolder.activity.getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
                } else if (ExtendedApplication.debugMode) {
                    convertView = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_cn_sec_current_ipo, parent, false);
                } else {
                    convertView = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_sec_current_ipo, parent, false);
                }

                holder = new CurrentIpoViewHolder();
                ((CurrentIpoViewHolder)holder).position = 0;
                convertView.setTag(holder);
                ((CurrentIpoViewHolder)holder).productCodeView = (TextView)convertView.findViewById(R.id.productCodeTextView);
                ((CurrentIpoViewHolder)holder).productNameView = (TextView)convertView.findViewById(R.id.productNameTextView);
                ((CurrentIpoViewHolder)holder).startDateView = (TextView)convertView.findViewById(R.id.startDateTextView);
                ((CurrentIpoViewHolder)holder).closeDateView = (TextView)convertView.findViewById(R.id.closeDateTextView);

                TextView ipoImageView = (TextView)convertView.findViewById(R.id.IPOImageVIew);
                ((CurrentIpoViewHolder)holder).position = position;

                // The caption and layout views are looked up only in debug mode, the only branch
                // that later colours them.
                if (ExtendedApplication.debugMode) {
                    ((CurrentIpoViewHolder)holder).startCaptionView = (TextView)convertView.findViewById(R.id.startCaptionText);
                    ((CurrentIpoViewHolder)holder).closeCaptionView = (TextView)convertView.findViewById(R.id.closeCaptionText);
                    ((CurrentIpoViewHolder)holder).topLayout1 = convertView.findViewById(R.id.cellTopLayout1);
                    ((CurrentIpoViewHolder)holder).topLayout2 = ((LinearLayout)convertView.findViewById(R.id.cellTopLayout2));
                    ((CurrentIpoViewHolder)holder).topLayout3 = ((LinearLayout)convertView.findViewById(R.id.cellTopLayout3));
                }
            } else {
                // A recycled row brings back the holder that was stored when it was inflated.
                holder = convertView.getTag();
            }

            ((CurrentIpoViewHolder)holder).ipo = ((ipo_master_enq_response_ipo)this.items.get(position));
            ((CurrentIpoViewHolder)holder).productCodeView.setText("");
            ((CurrentIpoViewHolder)holder).productNameView.setText("");
            ((CurrentIpoViewHolder)holder).startDateView.setText("");
            ((CurrentIpoViewHolder)holder).closeDateView.setText("");

            // A fresh click listener tied to this adapter is attached on every bind.
            convertView.setOnClickListener(new ActionClickListener(this, 7));

            // Debug mode paints the header row and both detail rows with attribute colours and
            // sets every label to the detail text colour.
            if (ExtendedApplication.debugMode) {
                int textColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_text_color);
                int headerBackgroundColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_header_background_color);
                int detailBackgroundColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_background_color);
                ((CurrentIpoViewHolder)holder).topLayout1.setBackgroundColor(headerBackgroundColor);
                ((CurrentIpoViewHolder)holder).topLayout2.setBackgroundColor(detailBackgroundColor);
                ((CurrentIpoViewHolder)holder).topLayout3.setBackgroundColor(detailBackgroundColor);
                ((CurrentIpoViewHolder)holder).startCaptionView.setTextColor(textColor);
                ((CurrentIpoViewHolder)holder).closeCaptionView.setTextColor(textColor);
                ((CurrentIpoViewHolder)holder).productCodeView.setTextColor(textColor);
                ((CurrentIpoViewHolder)holder).productNameView.setTextColor(textColor);
                ((CurrentIpoViewHolder)holder).startDateView.setTextColor(textColor);
                ((CurrentIpoViewHolder)holder).closeDateView.setTextColor(textColor);
            }


            // They are cleared again inside the try, so if a later setText throws, the row shows
            // blanks instead of partial stale data.
            try {
                ((CurrentIpoViewHolder)holder).productCodeView.setText("");
                ((CurrentIpoViewHolder)holder).productNameView.setText("");
                ((CurrentIpoViewHolder)holder).startDateView.setText("");
                ((CurrentIpoViewHolder)holder).closeDateView.setText("");

                ((CurrentIpoViewHolder)holder).productCodeView.setText(((CurrentIpoViewHolder)holder).ipo.product_code);

                LanguageManager languageManager = LanguageManager.INSTANCE;
                // Language 2 picks name_big5 and language 3 picks name_gb, each only when that
                // field is non-null; every other case shows the plain name.
                if (languageManager.getCurrentAppLangauge() == 2 && ((CurrentIpoViewHolder)holder).ipo.name_big5 != null) {
                    ((CurrentIpoViewHolder)holder).productNameView.setText(((CurrentIpoViewHolder)holder).ipo.name_big5);
                } else if (languageManager.getCurrentAppLangauge() == 3 && ((CurrentIpoViewHolder)holder).ipo.name_gb != null) {
                    ((CurrentIpoViewHolder)holder).productNameView.setText(((CurrentIpoViewHolder)holder).ipo.name_gb);
                } else {
                    ((CurrentIpoViewHolder)holder).productNameView.setText(((CurrentIpoViewHolder)holder).ipo.name);
                }

                ((CurrentIpoViewHolder)holder).startDateView.setText(((CurrentIpoViewHolder)holder).ipo.start_time);
                ((CurrentIpoViewHolder)holder).closeDateView.setText(((CurrentIpoViewHolder)holder).ipo.close_time);
            } catch (Exception e) {
                // The error is printed and the row is still returned.
                e.printStackTrace();
            }
        }

        return convertView;
    }
}
