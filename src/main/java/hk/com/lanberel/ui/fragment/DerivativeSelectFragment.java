/*
 * Shows a spinner of exchanges and, below it, a filterable tree of derivative products for the
 * chosen exchange. onActivityCreated fills the spinner from the session's exchange master and
 * attaches a TreeAdapter over groupList and displayList. Picking an exchange shows progress and
 * starts a background task with that exchange code. A product_master_response arriving through
 * onResponse is validated and passed to a delayed TaskRunnable2, and loadProducts runs its
 * products and the current filter text through populateProductList, which rebuilds both lists and
 * notifies the adapter. onActivityCreated must run before populateProductList, because it creates
 * the lists and the adapter that method uses.
 */
package hk.com.lanberel.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.AccountSummaryAdapter;
import androidx.appcompat.app.r_2;
import androidx.appcompat.widget.m0_2;
import androidx.appcompat.widget.u2_2;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.DataRecord;
import api.QuoteListener;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import app.background.BackgroundExecutor;
import app.kyc.BaseFragment;
import app.kyc.BorderDrawable;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable2;
import app.treeview.TreeAdapter;
import app.treeview.TreeItem;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the exchange spinner's selection listener, the AppSession response callback and a
 * quote listener; resumeChildren and pauseChildren attach and detach it from the session.
 */
public final class DerivativeSelectFragment extends BaseFragment
        implements AdapterView.OnItemSelectedListener,ResponseCallback,QuoteListener {
    /**
     * Exchange entries shown in the spinner. onActivityCreated sets it to the same list object
     * given to the spinner's adapter, so a spinner position indexes it directly.
     */
    public ArrayList choiceList;

    public DerivativeSelectFragment() {
    }

    /**
     * Null responses are ignored, and a null product list is replaced by an empty one so the later
     * steps can iterate it. The animate flag only decides whether a DispatchRunnable is also
     * queued; the tree is rebuilt either way.
     */
    public final void loadProducts(final product_master_response response , boolean animate) {
        if (response==null) return;
        if (response.products==null) response.products=new ArrayList<product_master_response_product>();
        if (response.products.isEmpty()||!animate) {

        }else {
            // Queued on the shared background executor with the response and the value 20, only
            // when there are products and animate is true.
            BackgroundExecutor.getInstance().executor.execute(new DispatchRunnable(response, 20));
        }
        // Uses the text currently in the filter box, so a reload keeps whatever the user has
        // typed; progress is dismissed only after the tree has been rebuilt.
        populateProductList(response.products, getFilterString());
        ((ExtendedActivity) getActivity()).dismissProgress(false);
    }
    /**
     * Any exception, such as the fragment having no view yet, yields an empty string, and an empty
     * string turns filtering off in populateProductList.
     */
    public String getFilterString() {
        try {
            String filterString = ((EditText) getView().findViewById(R.id.filterEditText)).getText().toString();
            return filterString;
        }catch (Exception ex){
            return "";
        }
    }
    /**
     * Top-level group nodes only, one per product group code, in the order their first product
     * appears.
     */
    public ArrayList groupList ;
    /**
     * Every visible tree row, both parents and products, in the order the TreeAdapter gets them.
     * Most rows are inserted at index 0, so rows created later come earlier in the list.
     */
    public ArrayList displayList ;
    // Builds the tree rows; every parent node is created once per key in groupMap
    public final void populateProductList(ArrayList dataSourceArray,String filterString){
        // A null source leaves the current tree as it is.
        if (dataSourceArray==null) return ;
        // Stored before filtering, so this field holds the whole last product list and not just
        // the rows that are shown.
        uiCellDataSourceArray = dataSourceArray;
        // Clears in place, so the list objects passed to the TreeAdapter in onActivityCreated are
        // the ones that get refilled.
        groupList.clear();
        displayList.clear();
        HashMap<String, TreeItem> groupMap = new HashMap<>();
        // With no tradable product group in the session, the static default rule decides which
        // exchange and group pairs may be shown; otherwise the session object's own rule decides.
        pg_list_response limitedTradableProduct=AppSession.INSTANCE.getTradableProductGroup();
        boolean isDefault=false;
        if(limitedTradableProduct==null){
            isDefault=true;
        }
        TreeItem gpTreeItem=null;
        LanguageManager lm=LanguageManager.INSTANCE;
        int language= lm.getCurrentAppLangauge();

        for(int i=0; i<dataSourceArray.size(); i++) {
            product_master_response_product productItem = (product_master_response_product)dataSourceArray.get(i);
            String exchange_code = productItem.exchange_code;
            String subType = productItem.product_sub_type;
            String groupCode = productItem.product_group;
            String contractMonth = productItem.contract_month;
            String product_des = productItem.name;

            // Language 3 uses gb_name, 2 uses big5_name and any other value uses eng_name. Each
            // falls back to name when the localized field is null.
            if(language== 3){
                if( ((product_master_response_product)dataSourceArray.get(i)).gb_name !=null ) {
                    product_des = ((product_master_response_product)dataSourceArray.get(i)).gb_name;
                }
            }else if(language== 2 ){
                if( ((product_master_response_product)dataSourceArray.get(i)).big5_name !=null ) {
                    product_des = ((product_master_response_product)dataSourceArray.get(i)).big5_name;
                }
            }else{
                if( ((product_master_response_product)dataSourceArray.get(i)).eng_name !=null ) {
                    product_des = ((product_master_response_product)dataSourceArray.get(i)).eng_name;
                }
            }

            boolean debugMode = ExtendedApplication.debugMode;
            String type = productItem.product_type;
            String product_code = productItem.product_code;
            // A product missing its group, sub type, type, contract month, description or exchange
            // code is skipped entirely, so it never creates a parent node.
            if( groupCode==null || subType==null || type==null || contractMonth==null || product_des==null) continue;
            if( exchange_code==null) continue;

            // Row text is the code and the description, e.g. code X1 with description Foo gives
            // "X1 - Foo".
            String cellText = product_code+" - "+product_des;
            boolean pass = true;
            // Every space-separated term must occur, ignoring case, in the group code or the row
            // text. For group "ABC" and text "X1 - Foo 12", the filter "abc 12" passes, while "abc
            // zz" fails at "zz" and stops checking. Two spaces in a row give an empty term, which
            // contains() always matches.
            if(filterString!=null  && !filterString.equals("") ){

                String terms[] = filterString.split(" ");
                for(int j=0; j<terms.length; j++) {

                    String theGroup = groupCode.toLowerCase();
                    String theText = cellText.toLowerCase();

                    String theTerm = terms[j].toLowerCase();
                    if( theGroup.contains( theTerm ) || theText.contains( theTerm ) ){

                    }else{
                        pass = false;
                        break;
                    }
                }
            }
            if( !pass ) continue;


            // Tradability is checked after the text filter and before any tree node is made, so a
            // product that is not tradable adds no parent.
            if (isDefault){
                if (!pg_list_response.isDefaultProductTradableForExchange(productItem.exchange_code,productItem.product_group )){
                    continue;
                }
            }else{
                if(!limitedTradableProduct.isProductTradableForExchange(productItem.exchange_code,productItem.product_group )){
                    continue;
                }
            }



            // A group node is stored under the bare group code. Deeper parents use longer keys
            // built from it, such as group_FUT or group_OPT_month.
            gpTreeItem=groupMap.get(groupCode);
            if(gpTreeItem==null){
                String groupTitle=AppSession.INSTANCE.getProductGroup().getLocalizedProductGroupName(exchange_code,groupCode,language);
                // Level 0 with parent id -1 marks a root. Parent ids are displayList.size() at
                // creation, and the list only grows, so each parent gets a distinct id. The node
                // copies the codes and names of the product that created it.
                gpTreeItem=new TreeItem(groupTitle,0,displayList.size(),-1,true);
                {gpTreeItem.exchangeCode= productItem.exchange_code;
                    gpTreeItem.productCode= productItem.product_code;
                    gpTreeItem.name= productItem.name;
                    gpTreeItem.big5Name= productItem.big5_name;
                    gpTreeItem.gbName= productItem.gb_name;
                    gpTreeItem.engName= productItem.eng_name;
                }
                groupMap.put(groupCode, gpTreeItem);
                groupList.add(gpTreeItem);
                int level = gpTreeItem.getLevel();
                int id = gpTreeItem.getId();
                int parentId = gpTreeItem.getParendId();
                displayList.add(0,gpTreeItem);
            }
            // Product rows get the id displayList.size() + 10000, which keeps them apart from
            // parent ids while the list has fewer than 10000 rows. Level and parent id are set in
            // the branch below.
            TreeItem productCode=new TreeItem(cellText,0,displayList.size()+10000,-1,false);
            {
                productCode.exchangeCode= productItem.exchange_code;
                productCode.productCode= productItem.product_code;
                productCode.name= productItem.name;
                productCode.big5Name= productItem.big5_name;
                productCode.gbName= productItem.gb_name;
                productCode.engName= productItem.eng_name;
            }
            // Sub type "S" hangs from a level-1 sub-type node under the group, with the product at
            // level 2. This test comes before the type tests, so an S product lands here whatever
            // its type.
            if (subType.equals("S")){

                TreeItem gpMonth=groupMap.get(groupCode);
                TreeItem tyMonth=null;
                String typeMonth=StringUtil.concat(groupCode,"_",subType);
                tyMonth=groupMap.get(typeMonth);
                if(tyMonth==null){
                    // The title is the string resource named after the lowercased sub type, e.g.
                    // derivativeselect_product_sub_type_s.
                    String title=LanguageManager.getStringByName("derivativeselect_product_sub_type_"+subType.toLowerCase());
                    tyMonth=new TreeItem(title,1,displayList.size(),gpMonth.getId(),true);
                    {tyMonth.exchangeCode= productItem.exchange_code;
                        tyMonth.productCode= productItem.product_code;
                        tyMonth.name= productItem.name;
                        tyMonth.big5Name= productItem.big5_name;
                        tyMonth.gbName= productItem.gb_name;
                        tyMonth.engName= productItem.eng_name;
                    }
                    groupMap.put(typeMonth, tyMonth);
                    int level=tyMonth.getLevel();
                    int id=tyMonth.getId();
                    int parentId=tyMonth.getParendId();
                    displayList.add(0,tyMonth);
                }
                productCode.setLevel(2);
                productCode.setParendId(tyMonth.getId());
                productCode.getLevel();
                productCode.getId();
                productCode.getParendId();
                productCode.getContentText();
                displayList.add(0,productCode);

            }else if (type.equals("OPT")){

                // Options build four parent levels: group, option type at level 1, contract month
                // at level 2 and sub type at level 3, with the product at level 4. Each parent is
                // looked up by its key first and created only on a miss.
                TreeItem gpMonth=groupMap.get(groupCode);
                TreeItem tyMonth=null;
                String typeMonth=StringUtil.concat( groupCode, "_", type);
                tyMonth=groupMap.get(typeMonth);
                if(tyMonth==null){
                    String title=LanguageManager.getStringByName("derivativeselect_product_type_"+type.toLowerCase());
                    tyMonth=new TreeItem(title,1,displayList.size(),gpMonth.getId(),true);
                    {tyMonth.exchangeCode= productItem.exchange_code;
                        tyMonth.productCode= productItem.product_code;
                        tyMonth.name= productItem.name;
                        tyMonth.big5Name= productItem.big5_name;
                        tyMonth.gbName= productItem.gb_name;
                        tyMonth.engName= productItem.eng_name;
                    }
                    groupMap.put(typeMonth, tyMonth);
                    int level=tyMonth.getLevel();
                    int id=tyMonth.getId();
                    int parentId=tyMonth.getParendId();
                    displayList.add(0,tyMonth);
                }

                tyMonth=groupMap.get(typeMonth);
                TreeItem cmMonth=null;
                // The month key holds group, type and month, so the same month under futures and
                // under options stays in two separate nodes.
                String monthMonth=StringUtil.concat(groupCode,"_",type,"_",contractMonth);
                cmMonth=groupMap.get(monthMonth);
                if (cmMonth==null){
                    cmMonth=new TreeItem(contractMonth,2,displayList.size(),tyMonth.getId(),true);
                    {cmMonth.exchangeCode= productItem.exchange_code;
                        cmMonth.productCode= productItem.product_code;
                        cmMonth.name= productItem.name;
                        cmMonth.big5Name= productItem.big5_name;
                        cmMonth.gbName= productItem.gb_name;
                        cmMonth.engName= productItem.eng_name;
                    }
                    groupMap.put(monthMonth, cmMonth);
                    int level=cmMonth.getLevel();
                    int id=cmMonth.getId();
                    int parentId=cmMonth.getParendId();
                    displayList.add(0,cmMonth);
                }

                cmMonth=groupMap.get(monthMonth);
                TreeItem optionTree=null;
                // This key is joined with plain concatenation rather than StringUtil.concat, e.g.
                // ABC_OPT_M1_C, which separates the sub types within one month.
                String optionGroup=groupCode+"_"+type+"_"+contractMonth+"_"+subType;
                optionTree=groupMap.get(optionGroup);
                if(optionTree==null){

                    String title=LanguageManager.getStringByName("derivativeselect_product_sub_type_"+subType.toLowerCase());
                    optionTree=new TreeItem(title,3,displayList.size(),cmMonth.getId(),true);
                    {optionTree.exchangeCode= productItem.exchange_code;
                        optionTree.productCode= productItem.product_code;
                        optionTree.name= productItem.name;
                        optionTree.big5Name= productItem.big5_name;
                        optionTree.gbName= productItem.gb_name;
                        optionTree.engName= productItem.eng_name;
                    }
                    groupMap.put(optionGroup, optionTree);
                    int level=optionTree.getLevel();
                    int id=optionTree.getId();
                    int parentId=optionTree.getParendId();
                    // A sub-type node for "C" goes to the top of displayList, and any other sub
                    // type is appended at the end.
                    if ("C".equals(subType)){
                        displayList.add(0,optionTree);
                    }else{
                        displayList.add(optionTree);
                    }
                }


                productCode.setLevel(4);
                productCode.setParendId(optionTree.getId());
                productCode.getLevel();
                productCode.getId();
                productCode.getParendId();
                productCode.getContentText();
                displayList.add(0,productCode);

            }else if (type.equals("FUT")){

                // Futures use group, futures type at level 1 and contract month at level 2, with
                // the product at level 3. A product of any other type whose sub type is not S gets
                // no row, though its group node already exists.
                TreeItem gpMonth=groupMap.get(groupCode);
                TreeItem tyMonth=null;
                String typeMonth=StringUtil.concat( groupCode, "_", type);
                tyMonth=groupMap.get(typeMonth);
                if(tyMonth==null){
                    String title=LanguageManager.getStringByName("derivativeselect_product_type_"+type.toLowerCase());
                    tyMonth=new TreeItem(title,1,displayList.size(),gpMonth.getId(),true);
                    {tyMonth.exchangeCode= productItem.exchange_code;
                        tyMonth.productCode= productItem.product_code;
                        tyMonth.name= productItem.name;
                        tyMonth.big5Name= productItem.big5_name;
                        tyMonth.gbName= productItem.gb_name;
                        tyMonth.engName= productItem.eng_name;
                    }
                    groupMap.put(typeMonth, tyMonth);
                    int level=tyMonth.getLevel();
                    int id=tyMonth.getId();
                    int parentId=tyMonth.getParendId();
                    displayList.add(0,tyMonth);
                }

                tyMonth=groupMap.get(typeMonth);
                TreeItem cmMonth=null;
                String monthMonth=StringUtil.concat(groupCode,"_",type,"_",contractMonth);
                cmMonth=groupMap.get(monthMonth);
                if (cmMonth==null){
                    cmMonth=new TreeItem(contractMonth,2,displayList.size(),tyMonth.getId(),true);
                    {cmMonth.exchangeCode= productItem.exchange_code;
                        cmMonth.productCode= productItem.product_code;
                        cmMonth.name= productItem.name;
                        cmMonth.big5Name= productItem.big5_name;
                        cmMonth.gbName= productItem.gb_name;
                        cmMonth.engName= productItem.eng_name;
                    }
                    groupMap.put(monthMonth, cmMonth);
                    int level=cmMonth.getLevel();
                    int id=cmMonth.getId();
                    int parentId=cmMonth.getParendId();
                    displayList.add(0,cmMonth);
                }

                productCode.setLevel(3);
                productCode.setParendId(cmMonth.getId());
                productCode.getLevel();
                productCode.getId();
                productCode.getParendId();
                productCode.getContentText();
                displayList.add(0,productCode);

            }
        }


        int productCount= groupList.size();
        int displayCount= displayList.size();
        // The adapter is read back from the ListView, and notifying it makes the view redraw from
        // the refilled lists.
        ListView productListView=(ListView)getView().findViewById(R.id.productSelectListView);
        TreeAdapter tmp  = (TreeAdapter)productListView.getAdapter();
        tmp.notifyDataSetChanged();

    }

    public ArrayList uiCellDataSourceArray;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout; the child views are found and wired in onActivityCreated.
        View view = inflater.inflate(R.layout.view_derivative_select_1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView uiCurrencyList = (ListView) getView().findViewById(R.id.productSelectListView);

        // The activity's menu bar, when it has one, is hidden for this screen.
        if(((ExtendedActivity) getActivity()).getMenuBarFragment() != null) {
            ((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);
        }

        EditText filterEditText = (EditText)getView().findViewById(R.id.filterEditText);
        filterEditText.addTextChangedListener(new u2_2(this, 2));

        Spinner uiExchangeSelectSpinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);

        // The exchange list is cast through a raw ArrayList to CharSequence entries. One list
        // object backs both the spinner adapter and choiceList, so their positions agree.
        ArrayList<CharSequence> exchangeNameArray = (ArrayList<CharSequence>) (ArrayList) AppSession.INSTANCE.getExchangeMaster().getExchange();
        setChoiceList(exchangeNameArray);

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_exchange_select, exchangeNameArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        uiExchangeSelectSpinner.setAdapter(spinnerArrayAdapter);
        uiExchangeSelectSpinner.setOnItemSelectedListener(this);
        // The first exchange is selected only when at least one exists.
        if(exchangeNameArray.size() > 0)
            uiExchangeSelectSpinner.setSelection(0);
        // populateProductList clears and refills these same objects, so they must exist before any
        // product response is handled.
        groupList = new ArrayList();
        displayList = new ArrayList();

        final ListView productSelectListView = (ListView)getView().findViewById(R.id.productSelectListView);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService("layout_inflater");
        final TreeAdapter adapter=new TreeAdapter(groupList,displayList,inflater);
        final AdapterView.OnItemClickListener oicl=new m0_2(adapter,2);
        productSelectListView.setAdapter(adapter);
        productSelectListView.setOnItemClickListener(oicl);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
    }

    @Override
    public final void initViews() {
        ThemeHelper theme = ThemeHelper.INSTANCE;
        Drawable borderDrawable = new BorderDrawable();
        Spinner uiExchangeSelectSpinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);
        // Spinner styling is guarded, so a failure there is printed and does not stop the filter
        // box below from being styled.
        try {
            BorderDrawable tempBorderDrawable = new BorderDrawable();
            tempBorderDrawable.setFillColor(theme.getControlColor());
            tempBorderDrawable.setEdges(false, true, false, false);
            borderDrawable = tempBorderDrawable;
            uiExchangeSelectSpinner.setBackgroundDrawable(borderDrawable);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The filter box gets its own BorderDrawable with the theme control colour and a different
        // edge set from the spinner's.
        EditText filterEditText = (EditText) getView().findViewById(R.id.filterEditText);

        BorderDrawable bdFilterText = new BorderDrawable();
        bdFilterText.setFillColor(theme.getControlColor());
        bdFilterText.setEdges(false, true, true, false);
        filterEditText.setBackgroundDrawable(bdFilterText);

    }



    @Override
    public final void resumeChildren() {
        // Makes this fragment the AppSession response callback and UI context, so AppSession
        // responses reach onResponse, and clears the callbacks of AppConstants and
        // AlternatePriceClient.
        AppSession.INSTANCE.setCallback(this);
        AppSession.INSTANCE.setUIContext((ExtendedActivity)getActivity());

        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
    }

    @Override
    public final void pauseChildren() {
        // Mirrors resumeChildren, so no source keeps a reference to this fragment or its
        // activity.
        AppSession.INSTANCE.setCallback(null);
        AppSession.INSTANCE.setUIContext(null);

        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, final View view, int pos, long id) {
        // Restyles the spinner's shown view, its first child, with a transparent background and
        // the theme button text colour. Any failure here, such as a child that is not a TextView,
        // is printed and no request is started.
        try {
            ((TextView)adapterView.getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
            ((TextView)adapterView.getChildAt(0)).setTextColor( ExtendedApplication.appContext.getResources().getColor(R.color.theme1_button_text_colour));

            // The exchange code is the choiceList entry at the selected position. Progress is
            // shown before the background task starts with that code.
            final String exchangeCodeStr = getChoiceList().get(pos).toString();
            ((ExtendedActivity) getActivity()).showProgress(false);
            BackgroundExecutor.getInstance().executor.execute(new r_2(9,this,exchangeCodeStr));

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    @Override
    public final void onResponse(XmlPacket pnode, XMLApiResponseMessage pm,int reqId) {
        Objects.toString(pm);
        // Only product master responses are handled; null or any other message type is ignored.
        if(pm!=null && pm instanceof product_master_response) {
            final product_master_response response = (product_master_response) pm;
            // After validation, the response goes to a TaskRunnable2 with the flag false, posted
            // through AppContext.postDelayed with a 200 ms delay.
            response.validate();
            ((ExtendedActivity)getActivity()).showProgress(false);
            AppContext.postDelayed(new TaskRunnable2(this, response, 8, false), 200L);
        }

    }



    @Override
    public final void onRequestFailed() {}
    /**
     * Returns the exchange list that onItemSelected indexes by spinner position.
     */
    public ArrayList<CharSequence> getChoiceList() {
        return choiceList;
    }
    public void setChoiceList(ArrayList<CharSequence> choiceList) {
        this.choiceList = choiceList;
    }
    public void setUiCellDataSourceArray(ArrayList<product_master_response_product> uiCellDataSourceArray) {
        this.uiCellDataSourceArray = uiCellDataSourceArray;
    }
    public ArrayList<product_master_response_product> getUiCellDataSourceArray() {
        return uiCellDataSourceArray;
    }
    @Override
    public final void onQuoteUpdate(HashMap op) {
        // Each update reads string fields from the quote map by fixed integer keys; a key that is
        // absent from the map yields null.
        ListView uiAccountPositionList =(ListView) getView().findViewById(R.id.accountSummaryListView);
        AccountSummaryAdapter summaryAdapter = new AccountSummaryAdapter();
        Map fieldMap = AppConstants.FIELD_MAP;
        String securityName = (String) op.get(10000);
        String sourceTbl = (String) op.get(10001);
        String secCode = (String) op.get(2);
        String exchCode = (String) op.get(10003);
        String secName = (String) op.get(1);
        String secName2 = (String) op.get(3);
        String secName3 = (String) op.get(4);
        String category = (String) op.get(7);
        String subcategory = (String) op.get(5);
        String buySellFlag = (String) op.get(6);

        Integer optionKey = 18;
        String optionTxt = (String) op.get(optionKey);
        Integer futureKey = 19;
        String futureTxt = (String) op.get(futureKey);
        int i = 0;

        if (optionTxt!=null){
            String optionStr = (String) op.get(optionKey);
            // Records are parsed from the text under key 18 here and key 19 below, and a null
            // parse result skips that block.
            DataRecord[] ds=AppConstants.parseRecords((String) op.get(optionKey));
            if (ds!=null){
                for (int j = 0; j < ds.length ; j++) {
                }
            }
        }
        if (futureTxt!=null){
            Map futureFieldMap = AppConstants.FIELD_MAP;
            String futureStr = (String) op.get(futureKey);
            DataRecord[] ds=AppConstants.parseRecords((String) op.get(futureKey));
            if (ds!=null){
                for (; i < ds.length ; i++) {
                }
            }
        }

        // A new AccountSummaryAdapter is set on the account summary list on every call.
        uiAccountPositionList.setAdapter(summaryAdapter);
    }
    public DerivativeSelectFragment(int x) {
    }
}
