/*
 * Draws both teams' seat rows from an in-progress PK message. updateSeatState walks the process
 * list and stamps a killed order on matching users in assists (state -1) or pkAssists (state 1).
 * refreshLeftUI and refreshRightUI then number each side's users by position and bind them to a
 * new horizontal adapter. A side with no users shows its sofa image instead. The user objects from
 * the message are modified directly, and the right list is reversed in the list object it was
 * given.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.bean.mcu.McuPK.PkProcesses;
import com.dalvevio.pk.R;
import com.dalvevio.pk.adapter.PKSeatAdapter;

import java.util.Collections;
import java.util.List;

public class PKSeatView extends RelativeLayout {

    private RecyclerView pk_seat_left;
    private RecyclerView pk_seat_right;
    private PKSeatAdapter pkLeftSeatAdapter;
    private PKSeatAdapter pkRightSeatAdapter;
    private ImageView pk_seat_left_sofa;
    private ImageView pk_seat_right_sofa;

    public PKSeatView(Context context) {
        super(context);
        initView(context);
    }

    public PKSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKSeatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_seat_view, this, true);
        pk_seat_left = findViewById(R.id.pk_seat_left);
        pk_seat_right = findViewById(R.id.pk_seat_right);
        pk_seat_left_sofa = findViewById(R.id.pk_seat_left_sofa);
        pk_seat_right_sofa = findViewById(R.id.pk_seat_right_sofa);
    }

    public void updateSeatState(PKIngMessage msgBean) {
        if (msgBean == null) {
            return;
        }
        if (msgBean.getProcesses() != null) { // the order only advances when a matching assist is found
            // One counter is shared by both sides. For processes [A state 1 in pkAssists, B state
            // -1 in assists, C state 0], A gets 1, B gets 2 and C is skipped.
            int order = 1;
            for (PkProcesses pkData : msgBean.getProcesses()) {
                // Null entries and states other than 1 and -1 are skipped without using up an
                // order number.
                if (pkData == null || pkData.getState() != 1) {
                    if (pkData == null || pkData.getState() != -1) {
                        continue;
                    }
                    // State -1 is matched against the left list. The break stops at the first user
                    // with that id, so a duplicate id is marked only once.
                    if (msgBean.getAssists() == null) {
                        continue;
                    }
                    for (PKUserInfo myInfo : msgBean.getAssists()) {
                        if (myInfo != null && myInfo.getUserId() == pkData.getUserId()) {
                            myInfo.setKilledOrder(order);
                            order++;
                            break;
                        }
                    }
                } else {
                    // State 1 is matched against the right list in the same way.
                    if (msgBean.getPkAssists() == null) {
                        continue;
                    }
                    for (PKUserInfo otherInfo : msgBean.getPkAssists()) {
                        if (otherInfo != null && otherInfo.getUserId() == pkData.getUserId()) {
                            otherInfo.setKilledOrder(order);
                            order++;
                            break;
                        }
                    }
                }
            }
        }
        // Both rows are redrawn even when the process list is null, using whatever killed order
        // the users already carry.
        refreshLeftUI(msgBean, msgBean.getAssists());
        refreshRightUI(msgBean, msgBean.getPkAssists());
    }


    private List<PKUserInfo> updatePKUserInfo(List<PKUserInfo> pkUserInfos) {
        // Sort is the 1-based position. For [X, null, Y], X gets 1 and Y gets 3, and the null
        // keeps its slot without a sort value.
        for (int i = 1; i <= pkUserInfos.size(); i++) {
            PKUserInfo pkUserInfo = pkUserInfos.get(i - 1);
            if (pkUserInfo != null) {
                pkUserInfo.setSort(i);
            }
        }
        return pkUserInfos;
    }

    private void refreshLeftUI(PKIngMessage msgBean, List<PKUserInfo> myInfos) {
        // A null or empty list hides the row and shows the sofa placeholder.
        if (myInfos != null && myInfos.size() > 0) {
            List<PKUserInfo> pkUserInfos = updatePKUserInfo(myInfos);
            if (pk_seat_left_sofa != null) {
                pk_seat_left_sofa.setVisibility(GONE);
            }
            if (pk_seat_left != null) {
                pk_seat_left.setVisibility(VISIBLE);
            }
            // Each update creates a new adapter and layout manager, so nothing from the previous
            // binding carries over.
            pkLeftSeatAdapter = new PKSeatAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            pk_seat_left.setLayoutManager(layoutManager);
            pk_seat_left.setAdapter(pkLeftSeatAdapter);
            pkLeftSeatAdapter.addData(pkUserInfos);
            pkLeftSeatAdapter.notifyDataSetChanged();
        } else {
            if (pk_seat_left != null) {
                pk_seat_left.setVisibility(GONE);
            }
            if (pk_seat_left_sofa != null) {
                pk_seat_left_sofa.setVisibility(VISIBLE);
            }
        }
    }

    private void refreshRightUI(PKIngMessage msgBean, List<PKUserInfo> otherInfos) {
        if (otherInfos != null && otherInfos.size() > 0) {
            List<PKUserInfo> pkUserInfos = updatePKUserInfo(otherInfos);
            // The list is reversed after numbering. [P, Q, R] receive sorts 1, 2, 3 and are then
            // shown as R(3), Q(2), P(1).
            Collections.reverse(pkUserInfos);
            if (pk_seat_right_sofa != null) {
                pk_seat_right_sofa.setVisibility(GONE);
            }
            if (pk_seat_right != null) {
                pk_seat_right.setVisibility(VISIBLE);
            }
            pkRightSeatAdapter = new PKSeatAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            pk_seat_right.setLayoutManager(layoutManager);
            pk_seat_right.setAdapter(pkRightSeatAdapter);
            pkRightSeatAdapter.addData(pkUserInfos);
            pkRightSeatAdapter.notifyDataSetChanged();
        } else {
            if (pk_seat_right != null) {
                pk_seat_right.setVisibility(GONE);
            }
            if (pk_seat_right_sofa != null) {
                pk_seat_right_sofa.setVisibility(VISIBLE);
            }
        }
    }
}
