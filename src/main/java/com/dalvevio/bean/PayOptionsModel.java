/*
 * Holds the recharge amounts and the pay channels offered. Both row types carry a checked flag
 * with a setter, the only mutable state, so a screen marks the chosen amount and channel on the
 * row objects themselves.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Recharge amounts and pay channels; checked is the selection on screen, not sent by the server.
 */
public class PayOptionsModel {

    private List<PayBean> options;
    private List<PayChannel> channels;

    public List<PayBean> getOptions() {
        return options;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }

    public static class PayBean {

        private int amount;
        private String guoli;
        private String subject;
        private boolean checked;

        public int getAmount() {
            return amount;
        }

        public String getGuoli() {
            return guoli;
        }

        public String getSubject() {
            return subject;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Nothing here clears the other rows, so keeping a single checked amount is up to the
         * caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class PayChannel {

        private String name;
        private String type;
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Same rule as for amounts: unchecking the previous channel is left to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
