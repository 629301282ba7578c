/*
 * Plain fields for Gson; SmallFragment reads arrays of Small from the small/list answer.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/** The user centre's data: the account, its coin and the entries the server sends. */
public class UserBallBean {
    public String account;
    public String coin;
    public List<Nav> navs;

    /** A small account of the logged-in account. */
    public static class Small {
        /**
         * uid is what login hands the game.
         */
        public String uid;
        public String name;
    }
}
