/*
 * Shows search suggestion strings and colours the first occurrence of the current search word in
 * each one. setSuggestWord stores the word that convert matches against. It must be set before
 * rows bind, because indexOf throws when its argument is null.
 */
package com.dalvevio.main.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.main.R;

public class SearchAssociationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String tempSequeceSr;//搜索词

    public SearchAssociationAdapter() {
        super(R.layout.search_association_item);
    }

    public void setSuggestWord(String tempSequeceSr) {
        this.tempSequeceSr = tempSequeceSr;

    }

    @Override
    protected void convert(BaseViewHolder helper, String content) {

        TextView tv_association = helper.getView(R.id.tv_association);

        // Only the first match is highlighted. For example, content "live music" with word "music"
        // gives index 5 and currentEnd 10, so characters 5 to 9 are coloured.
        int index = content.indexOf(tempSequeceSr);
        if (index != -1) {

            int currentEnd = index + tempSequeceSr.length();

            // 高亮匹配到的搜索词
            SpannableString builder = new SpannableString(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.main_font_select_color));
                    // ClickableSpan's default drawing underlines its text, and turning that off
                    // leaves only the colour change.
                    ds.setUnderlineText(false);
                }
            };

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match outside the
            // coloured range.
            builder.setSpan(clickableSpan, index, currentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.tv_association, builder);
        } else {
            // Setting plain text replaces any spanned text a reused holder showed for an earlier
            // suggestion.
            helper.setText(R.id.tv_association, content);
        }

    }
}
