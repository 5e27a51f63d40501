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
                ClientAccountItem account = (ClientAccountItem) item;
                title = account.title != null ? account.title : account.id;
                detail = account.description != null ? account.description : account.value;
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
