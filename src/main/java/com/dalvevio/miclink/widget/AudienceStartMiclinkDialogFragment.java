/*
 * Full-screen, transparent dialog that lets an audience member ask the anchor for a voice or video
 * mic link. newInstance stores the room and anchor info as parcelable arguments. onCreateView
 * removes the title bar and inflates the layout, onActivityCreated makes the window transparent
 * and full-screen, and onStart clears the dim and wires the buttons. The room's isShowMcu value
 * decides which buttons appear. Each button sends McuApi.request with a link type and the anchor
 * id. On success it passes the same type to MicLinkHelper's listener, shows a waiting toast and
 * dismisses the dialog.
 */
package com.dalvevio.miclink.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;

public class AudienceStartMiclinkDialogFragment extends DialogFragment {

    /**
     * The models travel in the arguments bundle, not in fields, so the platform can restore them
     * when it recreates the fragment.
     */
    public static AudienceStartMiclinkDialogFragment newInstance(RoomInfoModel roomInfo, AnchorInfoBean anchorInfoBean) {
        AudienceStartMiclinkDialogFragment dialogFragment = new AudienceStartMiclinkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("room_info", roomInfo);
        bundle.putParcelable("anchor_info", anchorInfoBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The window is styled only when both the dialog and its window exist.
        if (getDialog() == null) return;
        if (getDialog().getWindow() == null) return;
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets the layout draw its own backdrop, and MATCH_PARENT on
        // both axes makes the window cover the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dim flag stays set, but with an amount of 0.0 the content behind the dialog is
            // not darkened.
            layoutParams.dimAmount = 0.0f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
        }
        // Without a view there is nothing to wire, so the method stops after styling the window.
        final View rootView = getView();
        if (rootView == null) return;

        // Both values are read back under the same keys that newInstance used.
        final RoomInfoModel roomInfo = getArguments().getParcelable("room_info");
        final AnchorInfoBean anchorInfoBean = getArguments().getParcelable("anchor_info");

        rootView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // isShowMcu 1 shows both buttons, 2 shows only voice, and any other value or a missing
        // mcuInfo shows neither. For example, 2 passes this check but fails the video check below.
        if (roomInfo.getMcuInfo() != null
                && (roomInfo.getMcuInfo().getIsShowMcu() == 1 || roomInfo.getMcuInfo().getIsShowMcu() == 2)) {
            rootView.findViewById(R.id.audio_miclink).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.audio_miclink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Link type 2 is used for the voice request, and the same 2 is passed to
                    // onSelectedLink on success.
                    McuApi.request(new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                                MicLinkHelper.getInstance().getMiclinkListener().onSelectedLink(anchorInfoBean, 2);
                            }
                            MiclinkToast.show(AudienceStartMiclinkDialogFragment.this.getContext(), "已向主播连麦申请 等待主播响应");
                            // The reply arrives asynchronously, possibly after the fragment state
                            // is saved; dismissAllowingStateLoss avoids the exception a plain
                            // dismiss would raise then.
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void apiFailed(String msg) {
                            MiclinkToast.show(AudienceStartMiclinkDialogFragment.this.getContext(), msg);
                        }
                    }, 2, anchorInfoBean.getAnchorId());
                }
            });
        } else {
            rootView.findViewById(R.id.audio_miclink).setVisibility(View.GONE);
        }

        // Video is offered only when isShowMcu is exactly 1.
        if (roomInfo.getMcuInfo() != null && roomInfo.getMcuInfo().getIsShowMcu() == 1) {
            rootView.findViewById(R.id.video_miclink).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.video_miclink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Link type 1 is used for the video request and reported to onSelectedLink on
                    // success.
                    McuApi.request(new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                                MicLinkHelper.getInstance().getMiclinkListener().onSelectedLink(anchorInfoBean, 1);
                            }
                            MiclinkToast.show(AudienceStartMiclinkDialogFragment.this.getContext(), "已向主播连麦申请 等待主播响应");
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void apiFailed(String msg) {
                            MiclinkToast.show(AudienceStartMiclinkDialogFragment.this.getContext(), msg);
                        }
                    }, 1, anchorInfoBean.getAnchorId());
                }
            });
        } else {
            rootView.findViewById(R.id.video_miclink).setVisibility(View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog gets its content, which the fragment library
        // sets as soon as this view exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.audience_start_miclink_dialog_fragment, container, false);
    }

}
