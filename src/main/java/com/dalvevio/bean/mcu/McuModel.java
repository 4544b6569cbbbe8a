/*
 * Parses the reply that sets up a mic-link. It holds the TRTC sdkAppId, roomId and userSig used to
 * enter the room, the stream ids, and the mix settings. encodeConfig sets the mixed output, and
 * the two layout configs place this user's picture and the other user's picture in it. The fields
 * have no setters, so their values come only from the parsed reply.
 */
package com.dalvevio.bean.mcu;

import com.dalvevio.bean.UserInfoModel;

/**
 * Mic-link session from accept/createRoom: TRTC room and signature, stream ids, the mix
 * encoding and where each picture goes in the mix.
 */
public class McuModel {

    /**
     * The user ids are longs, while roomId is an int.
     */
    private long fromUserId;
    private long toUserId;
    private int roomId;
    private int mcuId;
    private int sdkAppId;
    /**
     * userSig, together with sdkAppId and roomId, is what TRTC needs to enter the room.
     */
    private String userSig;
    private long selfUserId;
    /**
     * Two separate stream ids are kept, and neither is derived from the other.
     */
    private String trtcStreamId;
    private String cdnStreamId;
    /**
     * mcuRole, mcuStatus, mcuStreamType and isStartMix are int codes; this class does not define
     * their values.
     */
    private int mcuRole;
    private int mcuStatus;
    /**
     * otherUser is the peer's profile.
     */
    private UserInfoModel otherUser;
    private int mcuStreamType;
    private int isStartMix;
    /**
     * When the reply lacks encodeConfig or a layout config, its getter returns null, so code that
     * builds the mix must check first.
     */
    private EncodeConfig encodeConfig;
    private SelfLayoutConfig selfLayoutConfig;
    private OtherLayoutConfig otherLayoutConfig;

    public long getFromUserId() {
        return fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getMcuId() {
        return mcuId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }

    public long getSelfUserId() {
        return selfUserId;
    }

    public String getTrtcStreamId() {
        return trtcStreamId;
    }

    public String getCdnStreamId() {
        return cdnStreamId;
    }

    public int getMcuRole() {
        return mcuRole;
    }

    public int getMcuStatus() {
        return mcuStatus;
    }

    public UserInfoModel getOtherUser() {
        return otherUser;
    }

    public int getMcuStreamType() {
        return mcuStreamType;
    }

    public int getIsStartMix() {
        return isStartMix;
    }

    public EncodeConfig getEncodeConfig() {
        return encodeConfig;
    }

    public SelfLayoutConfig getSelfLayoutConfig() {
        return selfLayoutConfig;
    }

    public OtherLayoutConfig getOtherLayoutConfig() {
        return otherLayoutConfig;
    }

    public static class EncodeConfig {

        private int videoWidth;
        private int videoHeight;
        private int videoBitrate;
        private int videoFramerate;
        /**
         * videoGop is an int as sent; its unit is not stated here.
         */
        private int videoGop;
        private int audioSampleRate;
        private int audioBitrate;
        private int audioChannels;

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoBitrate() {
            return videoBitrate;
        }

        public int getVideoFramerate() {
            return videoFramerate;
        }

        public int getVideoGop() {
            return videoGop;
        }

        public int getAudioSampleRate() {
            return audioSampleRate;
        }

        public int getAudioBitrate() {
            return audioBitrate;
        }

        public int getAudioChannels() {
            return audioChannels;
        }
    }

    public static class SelfLayoutConfig {

        /**
         * locationX and locationY place the picture in the mixed frame and imageWidth and
         * imageHeight give its size; zorder sets the layering where pictures overlap.
         */
        private int locationX;
        private int locationY;
        private int imageWidth;
        private int imageHeight;
        private int zorder;

        public int getLocationX() {
            return locationX;
        }

        public int getLocationY() {
            return locationY;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getZorder() {
            return zorder;
        }
    }

    /**
     * Has the same fields as SelfLayoutConfig but is a separate type, so one layout cannot be
     * passed in place of the other.
     */
    public static class OtherLayoutConfig {

        private int locationX;
        private int locationY;
        private int imageWidth;
        private int imageHeight;
        private int zorder;

        public int getLocationX() {
            return locationX;
        }

        public int getLocationY() {
            return locationY;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getZorder() {
            return zorder;
        }
    }
}
