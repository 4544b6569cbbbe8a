/*
 * Bottom sheet showing an hourly ranking for the current room's anchor. onCreate builds the list
 * and sends one RankApi request, and the success callback either fills the list, the viewer's own
 * rank row and a countdown, or switches to an empty state. The countdown is a single
 * CountDownTimer kept in gameTimer. It is replaced on each restart and cancelled by
 * setOnDismissListener, by destroy() and on detachment from the window. destroy() also clears
 * mContext and the listener, and the network callback checks mContext so that results arriving
 * after that are dropped.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RankApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.HourRankBean;
import com.dalvevio.bean.RankInfoBean;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiTimeRankAdapter;
import com.dalvevio.live.view.EmptyView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class TimeRankDialog extends Dialog {


    private Context mContext;
    private EmptyView emptyView;
    /**
     * Latest payload from the rank request. It is null until a response arrives and is read by
     * refreshUI.
     */
    private HourRankBean hourRankBean = null;
    private RelativeLayout rv_rank_login;
    private RecyclerView rv_rank_list;
    private TextView tv_countdown;
    private TextView tv_give_gift;
    private TextView tv_position;
    private ImageView iv_header;
    private TextView iv_nickname;
    private TextView iv_level;
    private TimeRankListener timeRankListener = null;

    private ViiTimeRankAdapter timeRankAdapter;
    /**
     * The same list object backs the adapter; each successful response appends to it instead of
     * replacing its contents.
     */
    private List<HourRankBean.HourRanItems> hourRanItems = new ArrayList<>();
    int page = 1;
    int pageSize = 10;
    /**
     * 倒数计时器
     */
    private CountDownTimer gameTimer = null;
    private RelativeLayout tv_rank_time;
    private String mAnchorId;

    /**
     * Stores the listener, then sets the window to full display width with no dimming, anchored to
     * the bottom, before show().
     */
    public TimeRankDialog(Context context, TimeRankListener timeRankListener) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        this.timeRankListener = timeRankListener;
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = displayWidth;
        params.dimAmount = 0f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER; // 显示在底部
        window.setAttributes(params);

    }

    /**
     * Runs when the dialog leaves its window, such as after dismiss. This stops the timer and
     * clears the references even if destroy() was never called directly.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_rank);

        setCanceledOnTouchOutside(true);

        initView();
        // The request goes out once per dialog instance because onCreate runs once; the views
        // already exist, so the callback can update them.
        requestData();
    }

    /**
     * This also stops any running countdown. The context and the listener passed to the
     * constructor are kept.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        removePlayGameDownTimer();
    }

    /**
     * Can run more than once: the timer cancel is guarded by a null check. After it runs, the
     * give-gift button no longer reaches the listener and apiSuccess ignores late results.
     */
    public void destroy() {
        removePlayGameDownTimer();
        mContext = null;
        timeRankListener = null;
    }

    private void initView() {
        tv_rank_time = findViewById(R.id.tv_rank_time);
        rv_rank_login = findViewById(R.id.rv_rank_login);
        emptyView = (EmptyView) findViewById(R.id.rank_empty);
        tv_countdown = findViewById(R.id.tv_countdown);
        tv_give_gift = findViewById(R.id.tv_give_gift);
        rv_rank_list = findViewById(R.id.rv_rank_list);
        // The adapter gets hourRanItems itself, so whatever apiSuccess appends to that list is
        // what it shows.
        timeRankAdapter = new ViiTimeRankAdapter(R.layout.item_time_rank, hourRanItems);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rank_list.setLayoutManager(manager);
        rv_rank_list.setAdapter(timeRankAdapter);

        tv_give_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick repeated taps are dropped here before any callback runs.
                if (DoubleClickCheck.isFastDoubleClick()) return;
                // The listener is called before destroy(), which nulls it; with the order swapped
                // the callback would never fire.
                if (timeRankListener != null) {
                    timeRankListener.rankSendGift();
                }
                destroy();
                dismiss();
            }
        });

        tv_position = (TextView) findViewById(R.id.tv_position);
        iv_nickname = (TextView) findViewById(R.id.iv_nickname);
        iv_level = (TextView) findViewById(R.id.iv_level);
        iv_header = (ImageView) findViewById(R.id.iv_header);
    }

    private void refreshUI() {
        // The server countdown is in seconds. playGameDownTimer cancels any running timer before
        // starting the new one.
        playGameDownTimer(hourRankBean.getCountdown());

        tv_position = (TextView) findViewById(R.id.tv_position);
        iv_nickname = (TextView) findViewById(R.id.iv_nickname);
        iv_level = (TextView) findViewById(R.id.iv_level);
        iv_header = (ImageView) findViewById(R.id.iv_header);

        HourRankBean.LoginRankInfo loginRankInfo = hourRankBean.getLoginRankInfo();
        // Each own-rank view is revealed only when its data object and its view both exist.
        // Missing user or rank info leaves those views as the layout defines them.
        if (loginRankInfo != null) {
            UserInfoBean userInfo = loginRankInfo.getUserInfo();
            if (userInfo != null) {
                if (iv_header != null) {
                    iv_header.setVisibility(View.VISIBLE);
                    XLImageView.source(userInfo.getUserIcon()).imageConfig().asCircle().configImage().into(iv_header);
                }
                if (iv_nickname != null) {
                    iv_nickname.setVisibility(View.VISIBLE);
                    iv_nickname.setText(userInfo.getNickName());
                }
            }
            RankInfoBean rankInfo = loginRankInfo.getRankInfo();
            if (rankInfo != null) {
                if (tv_position != null) {
                    tv_position.setVisibility(View.VISIBLE);
                    // Appending an empty string turns the rank into a String for setText.
                    tv_position.setText(rankInfo.getRank() + "");
                }
                if (iv_level != null) {
                    iv_level.setVisibility(View.VISIBLE);
                    iv_level.setText(rankInfo.getRankArea());
                }
            }

        }
    }

    /**
     * 接口请求
     */
    private void requestData() {
        // With no room info or no anchor info the method returns without a request, so neither the
        // data state nor the empty state is applied.
        RoomInfoModel roomInfoModel = LiveInfoHelp.getInstance().getRoomInfoModel();
        if (roomInfoModel == null || roomInfoModel.getAnchorInfo() == null) return;
        // page is never changed in this class, so each request asks for page 1.
        RankApi.getHourRank(roomInfoModel.getAnchorInfo().getAnchorId(), page, new ApiCallBack<HourRankBean>() {
            @Override
            public void apiSuccess(ViiApiResponse<HourRankBean> apiResponse) {
                // Once destroy() has run, the dialog is gone and the result is ignored.
                if (mContext == null) return;
                if (apiResponse != null) {
                    hourRankBean = apiResponse.data;
                    // A response counts as data when both the payload and its item list are
                    // non-null; an empty but non-null list still takes this branch.
                    if (hourRankBean != null && hourRankBean.getItems() != null) {
                        if (emptyView != null) {
                            emptyView.hidenEmptyView();
                        }
                        if (tv_rank_time != null) {
                            tv_rank_time.setVisibility(View.VISIBLE);
                        }
                        if (rv_rank_login != null) {
                            rv_rank_login.setVisibility(View.VISIBLE);
                        }
                        if (rv_rank_list != null) {
                            rv_rank_list.setVisibility(View.VISIBLE);
                        }

                        // refreshUI starts the countdown and fills the own-rank row; then the new
                        // items are appended to the shared list and the adapter redraws.
                        refreshUI();
                        hourRanItems.addAll(hourRankBean.getItems());
                        timeRankAdapter.setNewData(hourRanItems);
                        timeRankAdapter.notifyDataSetChanged();
                    } else {
                        if (tv_rank_time != null) {
                            tv_rank_time.setVisibility(View.GONE);
                        }
                        if (rv_rank_login != null) {
                            rv_rank_login.setVisibility(View.GONE);
                        }
                        if (rv_rank_list != null) {
                            rv_rank_list.setVisibility(View.GONE);
                        }
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showEmptyView("榜单躲猫猫中，刷新试试");
                        }
                    }
                } else {
                    // A null response object gets the same empty state as a missing payload.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showEmptyView("榜单躲猫猫中，刷新试试");
                    }
                    if (tv_rank_time != null) {
                        tv_rank_time.setVisibility(View.GONE);
                    }
                    if (rv_rank_login != null) {
                        rv_rank_login.setVisibility(View.GONE);
                    }
                    if (rv_rank_list != null) {
                        rv_rank_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void apiFailed(String msg) {
                // The failure message is shown as a short toast, then the same empty state as for
                // a missing payload is applied.
                ToastUtil.showShort(mContext, msg);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showEmptyView("榜单躲猫猫中，刷新试试");
                }
                if (tv_rank_time != null) {
                    tv_rank_time.setVisibility(View.GONE);
                }
                if (rv_rank_login != null) {
                    rv_rank_login.setVisibility(View.GONE);
                }
                if (rv_rank_list != null) {
                    rv_rank_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 游戏的倒计时
     *
     * @param second
     */
    public void playGameDownTimer(long second) {
        // Cancelling first keeps at most one timer alive, so an old countdown never keeps writing
        // into tv_countdown.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }

        // Zero or negative seconds show 00:00 and start nothing, which leaves gameTimer null.
        if (second <= 0) {
            if (tv_countdown != null) {
                tv_countdown.setText("00:00");
            }
            return;
        }

        // Example: 90 seconds makes a 90000 ms timer with 1000 ms ticks, and a remaining 90000 ms
        // is formatted as 01:30.
        gameTimer = new CountDownTimer(second * 1000, 1000) {  //时长，每次回调的间隔时间，单位毫秒
            @Override
            public void onTick(long l) {
                //每隔countDownInterval毫秒会回调一次onTick()方法
                int millis = (int) l;
                Log.e("", "syy===oncreate" + millis + "---" + stringForTime(millis));
                if (tv_countdown != null) {
                    tv_countdown.setText(stringForTime(millis));
                }
            }

            @Override
            public void onFinish() {
                // Clearing gameTimer on finish lets later calls see that no timer is running.
                if (tv_countdown != null) {
                    tv_countdown.setText("00:00");
                }
                if (gameTimer != null) {
                    gameTimer.cancel();
                    gameTimer = null;
                }
            }
        };
        gameTimer.start();  //调用 CountDownTimer 对象的 start()方法开始倒计时，也不涉及到线程处理
    }

    /**
     * 取消定时器
     */
    public void removePlayGameDownTimer() {
        // A second call finds gameTimer null and does nothing.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    /**
     * Example: 3725000 ms gives 3725 s, split into 1 h, 2 min and 5 s, so "1:02:05"; 125000 ms
     * gives "02:05". Hours are not wrapped, and formatting uses the device's default locale.
     */
    public String stringForTime(int timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * rankSendGift fires from the give-gift button, before the dialog clears its references and
     * dismisses.
     */
    public interface TimeRankListener {
        void rankSendGift();
    }

}
