/*
 * Builds a single-line EditText in code and runs updateEmptyView after every text change and
 * whenever an empty view is set. Callers add their own watchers through addTextChangedListener,
 * and these watch the same field.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hwmmobileconfui.R;

/**
 * The search box of the attendee lists; its empty view is kept hidden while the box is empty.
 */
public class SearchLayout extends LinearLayout {
    /**
     * Created in the constructor and never replaced.
     */
    private final EditText searchInput;
    private View emptyView;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setHint(R.string.hwmconf_search_hint_str);
        addView(searchInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This watcher is added before any caller's watcher, so it runs first on each change.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEmptyView();
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        searchInput.addTextChangedListener(watcher);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applies the rule at once, so a view set while the box is empty starts hidden.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // This only ever hides the view; while text is present, the empty view's visibility stays
        // as the caller set it.
        if (emptyView != null && searchInput.getText().length() == 0) {
            emptyView.setVisibility(GONE);
        }
    }
}
