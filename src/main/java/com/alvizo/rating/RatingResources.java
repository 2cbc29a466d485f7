/*
 * Holds fixed integer identifiers in two nested groups, one with three dialog entries (exit, star,
 * titile) and one with a single rate entry.
 */
package com.alvizo.rating;

public final class RatingResources {
    public final static class DialogIds {
        public static final int exit = 2131493037;
        public static final int star = 2131493036;
        public static final int titile = 2131493035;
    }
    public final static class RateIds {
        public static final int rate = 2130968628;
    }

}
