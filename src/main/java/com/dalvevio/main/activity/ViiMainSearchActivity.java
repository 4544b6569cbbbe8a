/*
 * Search screen with a text box above one container that holds three fragments: history,
 * suggestions and results. All three are added once and then shown or hidden, and tempFragemnt
 * tracks the visible one. Text changes choose the fragment: empty text shows history, other text
 * shows suggestions, and the keyboard's search action or a picked history word shows results.
 * onHistorySearch sets a flag before it fills the box, so the text watcher goes straight to
 * results.
 */
package com.dalvevio.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.main.R;
import com.dalvevio.main.fragment.ViiMainSearchAssociationFragment;
import com.dalvevio.main.fragment.ViiMainSearchHistoryFragment;
import com.dalvevio.main.fragment.ViiMainSearchResultFragment;

public class ViiMainSearchActivity extends BaseFragmentActivity {

    private TextView tv_cancel;
    private EditText et_search;
    FrameLayout main_frame_container;
    BaseFragment searchFragment, searchAssociationFragment, searchResultFragment;
    /**
     * Always the fragment now shown; switchFragment reads and updates it.
     */
    private BaseFragment tempFragemnt;
    private String searchWord;
    /**
     * Set only by onHistorySearch and cleared after the next text change or search action.
     */
    boolean isHistorySearch = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMainSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    public void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        et_search = findViewById(R.id.et_search);
        main_frame_container = findViewById(R.id.main_frame_container);
        searchFragment = ViiMainSearchHistoryFragment.createInstance();
        searchAssociationFragment = ViiMainSearchAssociationFragment.createInstance();
        searchResultFragment = ViiMainSearchResultFragment.createInstance();
        // addFragment must come first: it adds the fragments and sets tempFragemnt to history, so
        // the switch on the next line is a no-op.
        addFragment();
        switchFragment(tempFragemnt, searchFragment);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    finish();
                }
            });
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged, so searchWord already holds the new text when the
                // suggestions fragment is given it.
                searchWord = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // True only for text set by onHistorySearch. The setText there fires this
                    // watcher at once, so that text goes to results, not to suggestions.
                    if (isHistorySearch) {
                        switchFragment(tempFragemnt, searchResultFragment);
                        ((ViiMainSearchResultFragment) searchResultFragment).setSearchWord(s.toString());
                        // Cleared here, so later typing goes back to the suggestions or history
                        // path.
                        isHistorySearch = false;
                        et_search.setSelection(s.length());
                        hideSoftInput();
                    } else {
                        // For example, "ab" shows suggestions for "ab". Deleting to "" shows
                        // history again and refreshes it.
                        if (s.length() > 0) {
                            switchFragment(tempFragemnt, searchAssociationFragment);
                            ((ViiMainSearchAssociationFragment) searchAssociationFragment).setSearchWord(searchWord);
                        } else {
                            switchFragment(tempFragemnt, searchFragment);
                            ((ViiMainSearchHistoryFragment) searchFragment).refreshHistory();
                        }
                        // Keeps the cursor at the end of the text.
                        et_search.setSelection(s.length());
                    }

                } catch (Exception e) {
                    // Any exception while switching is printed and dropped, so typing goes on.
                    e.printStackTrace();
                }

            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        et_search.setCursorVisible(true);
                        break;
                }
                // Returning false lets the EditText handle the touch as usual after the cursor is
                // shown.
                return false;
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    switchFragment(tempFragemnt, searchResultFragment);
                    ((ViiMainSearchResultFragment) searchResultFragment).setSearchWord(et_search.getText().toString().trim());
                    isHistorySearch = false;
                    et_search.setCursorVisible(false);
                    hideSoftInput();
                }
                // Returns false even for search, so the default handling of the editor action
                // still runs.
                return false;
            }
        });
    }

    public void onHistorySearch(String searchWord) {
        isHistorySearch = true;
        // setText runs the text watcher at once, which reads isHistorySearch, shows results and
        // clears the flag before the next line runs.
        et_search.setText(searchWord);
        et_search.setCursorVisible(false);
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.
                add(R.id.main_frame_container, searchFragment).
                add(R.id.main_frame_container, searchAssociationFragment).
                add(R.id.main_frame_container, searchResultFragment);

        tempFragemnt = searchFragment;
        // history is left visible while the other two are hidden, in one commit with the adds.
        transaction.hide(searchAssociationFragment).hide(searchResultFragment).commit();
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Switching to the fragment already shown does nothing.
        if (tempFragemnt != to) {
            tempFragemnt = to;
            if (to != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (from != null) transaction.hide(from);
                transaction.show(to).commit();
            }
        }
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (this.getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
