/*
 * Shows portfolio holdings in cell_sec_account_portfolio cells: name, quantity, reference price,
 * market value and currency. getView reuses a PortfolioCellHolder from the view tag, blanks its
 * fields, then builds each value with fallbacks for a missing price or market value. Several
 * branches keyed on the running application's package name or trade app change how the title,
 * price and value are written. Rows are striped by position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.IntentFilterFactory;
import app.util.NumberFormatUtil;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioAdapter2 extends PortfolioAdapter {

    /**
     * Layout that getView inflates for each new cell.
     */
    public int getCellLayoutID()
    {
        return R.layout.cell_sec_account_portfolio;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {


        PortfolioCellHolder holder = null;
        portfolio_response_product model = null;


        // Gives back no view when there are no products or the position is past the end.
        if(this.products == null){
            return null;
        }
        if(position >= this.products.size()){
            return null;
        }

        if(convertView == null)
        {
            LayoutInflater inflater = AppContextHolder.activity.getLayoutInflater();
            convertView = inflater.inflate(getCellLayoutID(), parent, false);
            holder = new PortfolioCellHolder();
            convertView.setTag(holder);

            holder.productNameView =((TextView) convertView.findViewById(R.id.productNameTextView));
            holder.qtyView =((TextView) convertView.findViewById(R.id.qtyTextView));
            holder.refPriceView =((TextView) convertView.findViewById(R.id.refPriceTextView));
            holder.mvView =((TextView) convertView.findViewById(R.id.mvTextView));
            holder.ccyView=((TextView) convertView.findViewById(R.id.ccyTextView));

            boolean debug = ExtendedApplication.debugMode;
        }
        else
        {
            holder = ((PortfolioCellHolder)convertView.getTag());
        }

        holder.product = (portfolio_response_product)this.products.get(position);
        // All five text views are blanked first, so a recycled cell shows nothing from its
        // previous row where a later step writes nothing.
        holder.productNameView.setText("");
        holder.qtyView.setText("");
        holder.refPriceView.setText("");
        holder.mvView.setText("");
        holder.ccyView.setText("");


        model = holder.product;
        String productName = model.product_name;
        // The default title puts exchange and product code, then a CR LF, then the stored
        // product_name; one package uses getProductNameInCurrentLanguage for the name instead,
        // which is the only use of the reassigned productName.
        String text1 = StringUtil.join(
                model.exchange_code, " ", model.product_code,
                "\r\n", productName);
        productName = model.getProductNameInCurrentLanguage();

        String cellTitle = text1;

        if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.pchk.trade")) {
            cellTitle = StringUtil.join(
                    model.exchange_code, " ", model.product_code,
                    "\r\n", productName);
        }


        holder.productNameView.setText(cellTitle);
        boolean debugFlag = ExtendedApplication.debugMode;
        holder.qtyView.setText(NumberFormatUtil.formatQuantity(holder.product.qty));


        // reference price falls back to delayed price, then previous close
        String avgCost = holder.product.avg_cost;
        String refPrice = holder.product.price;
        if(refPrice == null){
            refPrice = holder.product.delay_price;
            if(refPrice == null){
                refPrice = holder.product.prev_close;
                if(refPrice == null){
                    refPrice = "0";
                }
            }
        }
        // For example, with price null and delay_price "12.5", the reference price becomes "12.5";
        // only when all three are null is it "0".
        double dRefPrice = NumberFormatUtil.toDouble(refPrice);
        double qty = NumberFormatUtil.toDouble(holder.product.qty);
        String mv = holder.product.mv;
        // A missing market value is derived as reference price times quantity, e.g. dRefPrice 2.5
        // and qty 100 give 250.0, stored as the string "250.0".
        if(mv == null){
            mv = String.valueOf(dRefPrice * qty);
        }
        // Per package, the price cell shows the reference price alone, or the reference price with
        // market value, or by default the reference price with the average cost appended.
        if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.posang.trade")) {
            holder.refPriceView.setText(refPrice);
        } else if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.sungrow.trade")) {
            StringUtil.setTextWithSeparator(refPrice, "/\n", mv, holder.refPriceView);
        } else if (ExtendedApplication.topActivity.getPackageName().contains("hk.com.lanberel.ajsec.trade")) {
            holder.refPriceView.setText(refPrice);
        } else {
            holder.refPriceView.setText(IntentFilterFactory.prefixWithSeparator(refPrice, "/\n").append(holder.product.avg_cost).toString());
        }



        holder.ccyView.setText(holder.product.ccy);
        holder.mvView.setText(NumberFormatUtil.formatPrice(mv));
        // This runs after the package branches, so for the igbsc trade app its price text replaces
        // whatever they wrote, and the currency is added on a new line under the market value.
        if(ExtendedApplication.instance.isTradeAppFor("igbsc")){
            String tmpMvText = String.format("%s\n%s",holder.mvView.getText(), holder.product.ccy);
            holder.mvView.setText(tmpMvText);
            tmpMvText = NumberFormatUtil.formatPrice(refPrice) + "/\n" + NumberFormatUtil.formatPrice(holder.product.avg_cost);
            holder.refPriceView.setText(tmpMvText);
        }



        // Even positions get table colour 2 and odd ones colour 1; this is set on every bind
        // because a recycled view may have held a row of the other parity.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
        } else {
            convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
        }


        return convertView;
    }

}
