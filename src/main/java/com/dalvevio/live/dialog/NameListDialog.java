/*
 * Bottom sheet that pages through one of three room user lists, chosen by the type code given at
 * construction: 1 room admins, 2 muted users, 3 blocked users, each read and changed through its
 * own ChatApi calls. onCreate sets the title, requests page 1 and wires pull-to-refresh and
 * load-more, which both feed loadData. Every successful reply goes through setData, which appends
 * the page to mManagerListModels, hands that list to the adapter and moves pageNo on. Tapping a
 * row's cancel view asks the server to remove that user and drops the row on success. Any other
 * type code sets no title and sends no requests.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.ManagerListModel;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveNameListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NameListDialog extends Dialog {
    private Context mContext;
    private String mRoomId;
    private RecyclerView rv_namelist;
    private RelativeLayout rr_close;
    private ViiLiveNameListAdapter nameListAdapter;
    private View emptyView;
    private RefreshLayout refreshLayout;
    /**
     * List type code: 1 admins, 2 muted, 3 blocked. It picks the title, the fetch endpoint and the
     * removal endpoint.
     */
    private int mType ;
    /**
     * Next page to request, starting at 1. It advances only after a page arrives and more pages
     * remain. A refresh's reply resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Rows loaded so far across all pages. The same list object is passed to the adapter after
     * each page, and deleteUser indexes into it by row position.
     */
    private List<ManagerListModel.ItemsBean> mManagerListModels  = new ArrayList<>();

    /**
     * roomId is sent with every list and removal request, and it is passed to the ManageDialog
     * opened on close.
     */
    public NameListDialog(Context context, int type ,String roomId) {
        super( context, R.style.DialogTimeRankStyle);
        mRoomId = roomId;
        Window win = getWindow();
        mContext = context;
        mType = type;
        win.getDecorView().setPadding(0, 0, 0, 0);
        int width = win.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = width;
        lps.dimAmount = 0f;
        lps.gravity = Gravity.BOTTOM|Gravity.CENTER;
        win.setAttributes(lps);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_name_list);
        // Touches outside do not close the sheet, so the close button, which reopens ManageDialog,
        // is the way out by touch.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {

        // Inflated with no parent. It is handed to the adapter only after a reply leaves no rows
        // at all.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.namelist_empty,null);
        refreshLayout =  findViewById(R.id.refreshLayout);
        rv_namelist =  findViewById(R.id.rv_namelist);


        TextView tv_name =  findViewById(R.id.tv_name);
        if (mType == 1) {
            tv_name.setText("管理员名单");
        } else if (mType == 2) {
            tv_name.setText("禁言名单");
        } else if (mType == 3) {
            tv_name.setText("拉黑名单");
        }

        // Requests page 1 as a refresh, so its reply clears the list and resets pageNo before rows
        // are added.
        loadData(true);
        nameListAdapter = new ViiLiveNameListAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(), rv_namelist, nameListAdapter);
        // Only the cancel view inside a row triggers removal; taps elsewhere in the row are
        // ignored.
        nameListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.tv_cancel) {
                    deleteUser(position);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 1. pageNo is reset and the old rows are cleared only
                // when the response arrives, so they stay visible until then.
                loadData(true);
            }
        });
        // Load-more asks for the current pageNo without resetting anything, so it continues from
        // the last page that arrived.
        nameListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        },rv_namelist);

        nameListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.tv_cancel) {
                    deleteUser(position);
                }
            }
        });

        rr_close =  findViewById(R.id.rr_close);

        /*关闭弹窗*/
        rr_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The management dialog for the same room is opened before this sheet is
                // dismissed.
                new ManageDialog(mContext,  mRoomId).show();
                dismiss();
            }
        });
    }
    /**
     * Fetches page pageNo of the list for mType, or page 1 on a refresh, which resets pageNo and
     * drops the stored rows before the new page is added. A failure shows the server message as a
     * toast, ends the refresh or load-more, and leaves the rows and page number unchanged.
     */
    private void loadData(boolean isRefresh) {

        if(mType == 1) {
            // Admin endpoint. A refresh always asks for page 1 whatever pageNo holds: after three
            // pages of five, pageNo is 4, but a pull still sends 1.
            ChatApi.getRoomAdmin(getContext(), mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> data) {
                    // A null response changes nothing. An exception thrown while storing the page
                    // is printed and swallowed, so rows and pageNo keep whatever state they had
                    // reached.
                    if (data != null) {
                        try {
                            ManagerListModel dateModel = data.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(dateModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        } else if(mType == 2) {
            // Same flow as the admin branch, against the muted-user endpoint.
            ChatApi.getForbidSayUserByPage(getContext(), mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> data) {
                    if (data != null) {
                        try {
                            ManagerListModel dateModel = data.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(dateModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        }else if(mType == 3) {

            // Same flow as the admin branch, against the blocked-user endpoint.
            ChatApi.getBlackUserByPage(getContext(), mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> data) {
                    if (data != null) {
                        try {
                            ManagerListModel dateModel = data.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(dateModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        }
    }

    /**
     * Shared by every failure path. It ends a running pull-to-refresh as unsuccessful, and for a
     * load-more request it also marks the adapter's load-more as failed.
     */
    private void onLoadFailed(boolean isRefresh) {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        if (!isRefresh) {
            nameListAdapter.loadMoreFail();
        }
    }
    /**
     * With rows present, pageNo advances only while it is below the page count. With totalPage 3,
     * pages 1 and 2 move pageNo to 2 and 3, and page 3 turns load-more off. An empty or missing
     * item list turns load-more off and leaves pageNo alone. Missing page info leaves load-more as
     * it was.
     */
    private void setData(ManagerListModel dateModel) {
        if (dateModel != null) {
            if (dateModel.getItems()!= null&&dateModel.getItems().size() > 0) {
                mManagerListModels.addAll(dateModel.getItems());
                nameListAdapter.setNewData(mManagerListModels);

                ManagerListModel.PageInfoBean page = dateModel.getPageInfo();
                if(page != null) {
                    int totalPage = page.getTotalPage();
                    if(pageNo < totalPage) {
                        pageNo++;
                    }else {
                        nameListAdapter.loadMoreComplete();
                        nameListAdapter.setEnableLoadMore(false);
                    }
                }

            }else {
                nameListAdapter.loadMoreComplete();
                nameListAdapter.setEnableLoadMore(false);
            }
        }

        // This runs whether or not rows arrived, so a refresh that returns nothing still stops the
        // refresh indicator.
        if(refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        // The empty view appears only when no rows are held at all, for example when a refresh's
        // page 1 comes back empty.
        if(mManagerListModels.size() == 0) {
            nameListAdapter.setEmptyView(emptyView);
        }

    }

    /**
     * position comes from the adapter click and is used both to find the user id in
     * mManagerListModels and to remove the row. The row is removed only after the server reports
     * success; a failure leaves it in place and shows the server message.
     */
    private void deleteUser(int position) {
        String userId = mManagerListModels.get(position).getUserId();
        if(mType == 1) {
            ChatApi.handleRoomAdmin(getContext(), userId, mRoomId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse data) {
                    nameListAdapter.remove(position);
                }
                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);

                }
            });
        } else if(mType == 2) {
            ChatApi.handleForbidSayUser(getContext(), 0, mRoomId, userId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse data) {
                    nameListAdapter.remove(position);
                }
                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);

                }
            });
        }else if(mType == 3) {
            ChatApi.handleBlackUser(getContext(), 0, userId, mRoomId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse data) {
                    nameListAdapter.remove(position);
                }
                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);

                }
            });
        }

    }

    /**
     * Short toast centred on the screen rather than at the default bottom position.
     */
    public void showToastCenter(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
