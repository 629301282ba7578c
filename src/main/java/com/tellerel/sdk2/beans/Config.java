/*
 * Holds the config that fetchConfig reads from the server answer's data.
 */
package com.tellerel.sdk2.beans;

/**
 * Config itself holds nothing; only its nested Data is read.
 */
public class Config {

    /** The config the server sends at init. */
    public static class Data {
        /**
         * Gson fills these fields by matching JSON keys to field names, so renaming a field loses
         * its value. Missing keys leave 0, false or null.
         */
        private int tiaoshi;
        private String android_build;
        private String zhiyin;
        private String gonggao;
        private int first_login;
        private boolean floatball;
        private String floatball_icon;
        private String xieyi;
        private String zhengce;
        private String appdown;
        private String buttonfontcolor;
        private String buttonbgcolor;

        /**
         * Data has no setters; its values come from parsing.
         */
        public int getTiaoshi() {
            return tiaoshi;
        }

        public String getAndroid_build() {
            return android_build;
        }

        public String getZhiyin() {
            return zhiyin;
        }

        public String getGonggao() {
            return gonggao;
        }

        public int getFirst_login() {
            return first_login;
        }

        public boolean getFloatball() {
            return floatball;
        }

        public String getFloatball_icon() {
            return floatball_icon;
        }

        public String getXieyi() {
            return xieyi;
        }

        public String getZhengce() {
            return zhengce;
        }

        public String getAppdown() {
            return appdown;
        }

        public String getButtonfontcolor() {
            return buttonfontcolor;
        }

        public String getButtonbgcolor() {
            return buttonbgcolor;
        }
    }
}
