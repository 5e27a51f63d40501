package androidx.appcompat.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.obvanor.ClientAccountItem;
import app.obvanor.SwtokenDialogClickListener;
import app.obvanor.TitleValueItem;

/**
 * The list adapters of the search dialogs and the statement lists, merged into one class. The
 * kind given to the constructor picks how a row shows its item: 1 and 6 product rows (code and
 * name, exchange below), 4 client accounts, 5 title/value pairs, 2 and 3 statement dates.
 */
public final class h_2 extends ArrayAdapter {
    public final int a;
    public final LayoutInflater b;

    public h_2(Context context, int resource, List items, int kind) {
        super(context, resource, items);
        this.a = kind;
        this.b = LayoutInflater.from(context);
    }

    public h_2(Context context, List items, int kind) {
        this(context, 0, items, kind);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean twoLines = this.a != 2 && this.a != 3;
        View row = convertView;
        if (row == null) {
            row = this.b.inflate(twoLines ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1, parent, false);
        }
        TextView first = (TextView) row.findViewById(android.R.id.text1);
        TextView second = (TextView) row.findViewById(android.R.id.text2);
        Object item = getItem(position);
        String title;
        String detail;
        switch (this.a) {
            case 1:
            case 6: {
                SwtokenDialogClickListener product = (SwtokenDialogClickListener) item;
                title = product.productCode + "  " + product.productName;
                detail = product.exchangeCode;
                break;
            }
            case 4: {
                // The managed account search fills accCode and the names: the account code over
                // the name in the app's language (2 traditional, 3 simplified Chinese, else English).
                ClientAccountItem account = (ClientAccountItem) item;
                int lang = hk.com.lanberel.manager.LanguageManager.INSTANCE.getCurrentAppLangauge();
                String name = lang == 2 ? account.nameBig5 : lang == 3 ? account.nameGb : account.nameEng;
                title = account.accCode;
                detail = name == null || name.length() == 0 ? account.nameEng : name;
                break;
            }
            case 5: {
                TitleValueItem pair = (TitleValueItem) item;
                title = pair.title;
                detail = pair.value;
                break;
            }
            default:
                title = String.valueOf(item);
                detail = null;
                break;
        }
        first.setText(title == null ? "" : title);
        if (second != null) {
            second.setText(detail == null ? "" : detail);
        }
        return row;
    }
}
