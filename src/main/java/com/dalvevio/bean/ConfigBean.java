/*
 * Carries the PK time-outs as one nested PkProp object, reached through getPkProp() and then one
 * of its three long getters. getPkProp() returns null until the field is set.
 */
package com.dalvevio.bean;

/**
 * PK service configuration: the matching time-outs.
 */
public class ConfigBean {

    private PkProp pkProp;

    public PkProp getPkProp() {
        return pkProp;
    }

    public static class PkProp {

        private long requestTimeout;
        private long randomRequestTimeout;
        private long randomRepairTimeout;

        public long getRequestTimeout() {
            return requestTimeout;
        }

        public long getRandomRequestTimeout() {
            return randomRequestTimeout;
        }

        public long getRandomRepairTimeout() {
            return randomRepairTimeout;
        }
    }
}
