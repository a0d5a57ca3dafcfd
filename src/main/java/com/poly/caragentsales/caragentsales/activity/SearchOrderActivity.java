/*
 * Lets the user search orders by keyword and keeps a saved search history. A keyword comes from
 * the keyboard's search or Enter action, or from tapping a history row. A new keyword is added to
 * the history and persisted through ConfigManager. The keyword is then sent Base64-encoded to the
 * order search method through SearchOrderCallback, which fills orderResults and swaps the history
 * list for the result list. Both lists share one area, and which one is visible sets the mode:
 * focusing the input, the close icon or the back key all return to history.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.network.AppConfig;
import app.network.Base64;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.adapter.OrderListAdapter;
import com.rl01.lib.util.KeyboardHelper;
import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * The only request type this screen sends, and the only one SearchOrderCallback acts on.
     */
    static final int DEFAULT_REQUEST_TYPE = 0;
    private TextView cancelText;
    private EditText searchInput;
    /**
     * Focus sink: moving focus here from the search input lets SearchFocusListener fire again on
     * the next tap into the input.
     */
    EditText emptyInput;
    /* package */ ListView historyList;
    /**
     * The same list object the adapter shows and ConfigManager saves, so each edit is followed by
     * notifyDataSetChanged and saveSearchHistory.
     */
    private ArrayList<String> historyItems;
    private HistoryAdapter historyAdapter;
    private View footerView;
    private Button clearButton;
    private ImageView closeImage;
    /* package */ ListView orderList;
    /* package */ OrderListAdapter orderAdapter;
    /* package */ List<JsonObject> orderResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run first, because the listeners and adapters attach to the views it
        // looks up. initAdapters also wires clearButton, which exists only once the footer is
        // inflated.
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        initAdapters();
    }

    private void initListeners() {
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.setOnEditorActionListener(this);
        cancelText.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_order_search);
        cancelText = (TextView) findViewById(R.id.txt_cancel);
        emptyInput = (EditText) findViewById(R.id.empty_input);
        searchInput = (EditText) findViewById(R.id.et_order_search);
        historyList = (ListView) findViewById(R.id.lv_order_search_history);
        orderList = (ListView) findViewById(R.id.lv_orders);
        closeImage = (ImageView) findViewById(R.id.img_close);
    }

    private void initAdapters() {
        ConfigManager configManager = ConfigManager.getInstance();
        historyItems = configManager.getSearchHistory();
        footerView = getLayoutInflater().inflate(R.layout.bottom, null);
        // The footer is added before setAdapter, which older ListView versions require.
        historyList.addFooterView(footerView);
        historyAdapter = new HistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
        clearButton = (Button)footerView.findViewById(R.id.btn_clear);
        // With no saved history, the clear-all footer stays hidden until a first keyword is added.
        if (historyItems.size() == 0) {
            footerView.setVisibility(View.GONE);
        }
        orderResults = new ArrayList<>();
        orderAdapter = new OrderListAdapter(this, orderResults);
        orderList.setAdapter(orderAdapter);
        clearButton.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action skips the search but still hides the keyboard and is consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String keyWords = searchInput.getText().toString();
            // An empty keyword returns early, so the keyboard stays up and nothing is saved or
            // sent.
            if (keyWords.equals("")) {
                return true;
            }
            boolean exists = false;
            // Exact-match linear scan. With history [a, b], the keyword b leaves the list
            // unchanged, while c makes it [a, b, c] and shows the footer.
            for (int i = 0, total = historyItems.size(); i < total; i++) {
                if (keyWords.equals(historyItems.get(i))) {
                    exists = true;
                }
            }
            if (!exists) {
                historyItems.add(keyWords);
                historyAdapter.notifyDataSetChanged();
                ConfigManager.getInstance().saveSearchHistory(historyItems);
                footerView.setVisibility(View.VISIBLE);
            }
            JsonObject params = new JsonObject();
            params.addProperty("keyWords", keyWords);
            sendSearchRequest(AppConfig.getConfigString(AppConfig.ORDER_SEARCH_METHOD),
                    Base64.encodeUtf8(params.toString()),
                    DEFAULT_REQUEST_TYPE);
        }
        KeyboardHelper.hideKeyboard(searchInput);
        return true;
    }

    private void sendSearchRequest(String url, String content, int requestType) {
        new SearchOrderCallback(this, this, url, content, requestType).start();
    }

    @Override
    public void onClick(View v) {
        // The ids come both from this screen's own views and from history rows, whose label and
        // delete icon use this activity as their click listener.
        switch (v.getId()) {
            case R.id.img_close:
                resetSearchView();
                break;
            case R.id.txt_cancel:
                this.onBackPressed();
                break;
            case R.id.btn_clear:
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                ConfigManager.getInstance().saveSearchHistory(historyItems);
                footerView.setVisibility(View.INVISIBLE);
                break;
            // Tap on a history row's label: its text becomes the input's value and is searched
            // again, with no history check, since it is already listed.
            case R.id.txt_customer_name:
                KeyboardHelper.hideKeyboard(this);
                String keyWords = ((TextView)v).getText().toString();
                searchInput.setText(keyWords);
                emptyInput.requestFocus();
                JsonObject params = new JsonObject();
                params.addProperty("keyWords", keyWords);
                sendSearchRequest(
                        AppConfig.getConfigString(AppConfig.ORDER_SEARCH_METHOD),
                        Base64.encodeUtf8(params.toString()),
                        DEFAULT_REQUEST_TYPE);
                break;
            case R.id.img_delete:
                // HistoryAdapter.getView stored the row index under tag_index. The range check
                // ignores an index that no longer fits, for example 3 after the list shrank to 2
                // items.
                int position = (Integer) v.getTag(R.id.tag_index);
                if (position >= 0 && position < historyItems.size()) {
                    historyItems.remove(position);
                    historyAdapter.notifyDataSetChanged();
                    ConfigManager.getInstance().saveSearchHistory(historyItems);
                }
                if (historyItems.size() == 0) {
                    footerView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void resetSearchView() {
        // Clearing the text and restoring the search icon returns the input to its starting look.
        // setCompoundDrawables needs explicit bounds, which setBounds gives at the drawable's
        // minimum size.
        searchInput.setText("");
        closeImage.setVisibility(View.GONE);
        Drawable searchDrawable = getResources().getDrawable(R.mipmap.search);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        searchInput.setCompoundDrawables(searchDrawable, null, null, null);
        orderList.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyWords = historyItems.get(position);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves result mode for the history list; only a second back, with results
        // hidden, closes the screen.
        if (orderList.getVisibility() == View.VISIBLE) {
            orderList.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            emptyInput.requestFocus();
            KeyboardHelper.hideKeyboard(this);
        } else {
            KeyboardHelper.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    public void showResults(String result) {
        historyList.setVisibility(View.GONE);
        orderList.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        closeImage.setOnClickListener(this);
        searchInput.setCompoundDrawables(null, null, null, null);
        orderList.setAdapter(orderAdapter);
    }

    class HistoryAdapter extends ArrayAdapter<String> {

        public HistoryAdapter(Context context, List<String> items) {
            // Resource id 0 is passed because getView inflates history_item itself and never uses
            // ArrayAdapter's default view.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            String item = getItem(position);
            // Recycled rows reuse their ViewHolder. The text, index tag and listeners are set on
            // every call because a recycled row may have shown another position.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.history_item, null);
                viewHolder.labelText = (TextView) convertView.findViewById(R.id.txt_customer_name);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.labelText.setText(item);
            // Casting the context to OnClickListener requires the adapter to be built with
            // SearchOrderActivity, as initAdapters does; clicks then reach onClick by view id.
            viewHolder.labelText.setOnClickListener((View.OnClickListener) getContext());
            viewHolder.deleteButton.setTag(R.id.tag_index, position);
            viewHolder.deleteButton.setOnClickListener((View.OnClickListener) getContext());
            return convertView;
        }

        class ViewHolder {
            public TextView labelText;
            public ImageView deleteButton;
        }
    }
}
