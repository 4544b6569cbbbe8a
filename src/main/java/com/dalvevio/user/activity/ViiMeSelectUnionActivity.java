/*
 * A union-search screen that switches one container between a history fragment and a result
 * fragment. Submitting non-empty text with the keyboard's search action stores the word in history
 * and hands it to the result fragment. Clearing the box or submitting blank text returns to
 * history and refreshes it. The visible fragment is tracked in tempFragemnt and currentPosition.
 * Both fragments, the position and the last word are saved in onSaveInstanceState and restored in
 * initView, and addFragment must run before any switchFragment call.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.SearchListUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.fragment.ViiMeSelectUnionHistoryFragment;
import com.dalvevio.user.fragment.ViiMeSelectUnionResultFragment;

public class ViiMeSelectUnionActivity extends BaseFragmentActivity implements View.OnClickListener{
    private EditText et_union_search;

    FrameLayout main_frame_container;
    /**
     * Saved before super.onCreate so initView can tell a fresh start from a restore.
     */
    Bundle mSavedInstanceState;

    BaseFragment searchHistoryFragment,searchResultFragment;

    /**
     * The fragment currently shown. switchFragment uses it as the fragment to hide and to skip a
     * switch to the fragment already visible.
     */
    private BaseFragment tempFragemnt;
    private String SEARCH_HISTORY="search_history";
    private String SEARCH_RESULT="search_result";
    private int currentPosition=0;//0 搜索历史   1 搜索结果
    /**
     * The last submitted word. It is cleared to an empty string on a blank search and saved only
     * when non-empty.
     */
    private String mSearchWord;

    public static Intent createIntent(Context context){
        return  new Intent(context,ViiMeSelectUnionActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mSavedInstanceState=savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_union_layout);
        // initView must create the fragments before initData attaches listeners that switch
        // between them.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        et_union_search = findViewById(R.id.et_union_search);
        main_frame_container=findViewById(R.id.main_frame_container);

        //使用Fragment 的恢复机制进行恢复Fragment
        if (mSavedInstanceState!=null){
            // The FragmentManager restores the fragments it had, and reusing them keeps a second
            // copy out of the container. Each is null if it was not added at save time, since
            // onSaveInstanceState skips those.
            searchHistoryFragment=(ViiMeSelectUnionHistoryFragment)getSupportFragmentManager().getFragment(mSavedInstanceState,SEARCH_HISTORY);
            searchResultFragment=(ViiMeSelectUnionResultFragment)getSupportFragmentManager().getFragment(mSavedInstanceState,SEARCH_RESULT);
            if (searchHistoryFragment==null){
                searchHistoryFragment=ViiMeSelectUnionHistoryFragment.createInstance();
            }
            if (searchResultFragment==null){
                searchResultFragment=ViiMeSelectUnionResultFragment.createInstance();
            }
        }else {
            searchHistoryFragment=ViiMeSelectUnionHistoryFragment.createInstance();
            searchResultFragment=ViiMeSelectUnionResultFragment.createInstance();
        }

        // Adds only fragments not yet added, so restored ones are not duplicated. It also resets
        // tempFragemnt to the history fragment.
        addFragment();
        if (mSavedInstanceState!=null){
            // getInt gives 0 when the key is absent, so a missing position falls back to history.
            int position=mSavedInstanceState.getInt("position");
            mSearchWord=mSavedInstanceState.getString("searchWord");
            if (position==0){
                switchFragment(tempFragemnt,searchHistoryFragment);
            }else{
                switchFragment(tempFragemnt,searchResultFragment);
                // setText fires the TextWatcher, but a non-empty word does not switch back to
                // history, so the result fragment stays shown while the search is re-run.
                if (!StringUtil.isEmpty(mSearchWord)){
                    et_union_search.setText(mSearchWord);
                    ((ViiMeSelectUnionResultFragment)searchResultFragment).setSearchWord(mSearchWord,true);
                }
            }
        }else {
            switchFragment(tempFragemnt,searchHistoryFragment);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // putFragment needs a fragment that is in the manager, so fragments that are not added are
        // skipped.
        if (searchHistoryFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,SEARCH_HISTORY,searchHistoryFragment);
        }

        if (searchResultFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,SEARCH_RESULT,searchResultFragment);
        }

        outState.putInt("position",currentPosition);
        if (!StringUtil.isEmpty(mSearchWord)){
            outState.putString("searchWord",mSearchWord);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        et_union_search.addTextChangedListener(mTextWatcher);
        et_union_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Text of only spaces trims to length 0 and takes the history branch.
                    if (et_union_search.getText().toString().trim().length()>0){
                        mSearchWord=et_union_search.getText().toString().trim();
                        SearchListUtil.putUnionHistoryInsert(mSearchWord);
                        switchFragment(tempFragemnt,searchResultFragment);

                        ((ViiMeSelectUnionResultFragment)searchResultFragment).setSearchWord(et_union_search.getText().toString().trim(),true);
                    }else{
                        // Clears the word so a later save does not restore a stale search.
                        mSearchWord="";
                        switchFragment(tempFragemnt,searchHistoryFragment);

                        ((ViiMeSelectUnionHistoryFragment)searchHistoryFragment).refreshHistory();
                    }
                    //点击搜索的时候隐藏软键盘
                    hideSoftInput();
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });


    }

    /**
     * Only afterTextChanged acts. Any change that empties the box, including setText(""), shows
     * history and refreshes it, but leaves mSearchWord as it was.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()==0){
                switchFragment(tempFragemnt,searchHistoryFragment);
                ((ViiMeSelectUnionHistoryFragment)searchHistoryFragment).refreshHistory();
            }
        }
    };

    /**
     * Runs a search for the given keyword without adding it to history, unlike the search action.
     * With an empty keyword, setText triggers the watcher, which switches to history, and then
     * this switches to result.
     */
    public void onHistorySelect(String keyword){
        mSearchWord=keyword;
        et_union_search.setText(mSearchWord);
        switchFragment(tempFragemnt,searchResultFragment);
        ((ViiMeSelectUnionResultFragment)searchResultFragment).setSearchWord(mSearchWord,true);
    }

    private void addFragment(){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if (!searchHistoryFragment.isAdded()){
            transaction.add(R.id.main_frame_container,searchHistoryFragment);
        }
        if (!searchResultFragment.isAdded()){
            transaction.add(R.id.main_frame_container,searchResultFragment);
        }
        // History is never hidden here, so it is taken as the visible fragment after commit.
        tempFragemnt=searchHistoryFragment;
        transaction.hide(searchResultFragment);
        transaction.commit();
    }

    /**
     * Any target that is not the history fragment, null included, sets position 1. For example,
     * with history shown, a switch to result sets currentPosition=1, hides history and shows
     * result. A switch to the fragment already shown updates only currentPosition.
     */
    private void switchFragment(BaseFragment from,BaseFragment to){

        if (to instanceof ViiMeSelectUnionHistoryFragment){
            currentPosition=0;
        }else{
            currentPosition=1;
        }
        if (tempFragemnt!=to){
            tempFragemnt=to;
            if (to!=null){
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                if(from!=null){
                    transaction.hide(from);
                }
                transaction.show(to).commit();
            }
        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected CharSequence setTitle() {
        return "选择工会";
    }
}
